// Stand-in server program, playing the Fabric server's part: it starts the "main" entrypoints of
// each fabric.mod.json on the classpath, fires SERVER_STARTED, then reads `join NAME WORLD X Y Z`
// and `chat NAME TEXT` lines and prints what each player received.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

public class Main {
  public static void main(String[] args) throws Exception {
    for (URL mod : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
      try (InputStreamReader r = new InputStreamReader(mod.openStream())) {
        // Entries are read only as plain class names; Fabric also accepts object entries with a
        // "value" field and Class::member references, which this stub cannot load.
        for (JsonElement entry : JsonParser.parseReader(r).getAsJsonObject()
            .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
          ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
              .onInitialize();
        }
      }
    }
    MinecraftServer server = new MinecraftServer();
    ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    Map<String, class_3218> worlds = new HashMap<>();
    Map<String, class_3222> players = new HashMap<>();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] w = line.split(" ", 3);
      if (w[0].equals("join")) {
        String[] a = line.split(" ");
        players.put(a[1], new class_3222(a[1], server, worlds.computeIfAbsent(a[2], class_3218::new),
            Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5])));
      } else if (w[0].equals("chat")) {
        String text = w.length > 2 ? w[2] : "";
        if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(
            new class_7471(class_2561.method_43470(text)), players.get(w[1]), null)) {
          class_2561 message = class_2561.method_43470("<" + w[1] + "> " + text);
          for (class_3222 p : server.method_3760().method_14571()) {
            p.method_7353(message, false);
          }
        }
        for (class_3222 p : server.method_3760().method_14571()) {
          p.received.forEach(m -> System.out.println(p.method_5477().getString() + " <- " + m));
          p.received.clear();
        }
      }
    }
  }
}
