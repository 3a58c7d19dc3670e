// Stand-in for Minecraft's player on the server; it joins the server when created and keeps the
// messages put in its chat in `received`.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
  public final List<String> received = new ArrayList<>();
  private final String name;
  private final MinecraftServer server;
  private final class_3218 world;
  private final double x, y, z;

  public class_3222(String name, MinecraftServer server, class_3218 world, double x, double y, double z) {
    this.name = name;
    this.server = server;
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
    server.method_3760().method_14571().add(this);
  }

  public class_2561 method_5477() {
    return class_2561.method_43470(name);
  }

  public MinecraftServer method_5682() {
    return server;
  }

  public class_3218 method_37908() {
    return world;
  }

  public double method_23317() {
    return x;
  }

  public double method_23318() {
    return y;
  }

  public double method_23321() {
    return z;
  }

  /**
   * The text is only recorded and the overlay flag is ignored; in Minecraft, true shows it in the
   * action bar instead of chat.
   */
  public void method_7353(class_2561 message, boolean overlay) {
    received.add(message.getString());
  }

  public class_2168 method_64396() {
    return new class_2168(server, world);
  }
}
