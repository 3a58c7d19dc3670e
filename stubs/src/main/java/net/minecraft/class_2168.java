// Stand-in for Minecraft's command source: the server and the world it acts in.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
  private final MinecraftServer server;
  private final class_3218 world;

  public class_2168(MinecraftServer server, class_3218 world) {
    this.server = server;
    this.world = world;
  }

  public MinecraftServer method_9211() {
    return server;
  }

  public class_3218 method_9225() {
    return world;
  }
}
