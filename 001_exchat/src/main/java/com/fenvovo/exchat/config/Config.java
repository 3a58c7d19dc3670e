/*
 * Holds chat settings as public fields whose initializers are the defaults, and persists them as
 * pretty-printed JSON in exchat.json in the loader's config directory. loadOrCreate writes the
 * defaults when the file is absent and otherwise parses the file.
 */
package com.fenvovo.exchat.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class Config {
  public double localRadius = 25.0;
  public String localFormat = "[L] %s: %s";
  public String globalFormat = "[G] %s: %s";
  public String privateFormat = "[P] %s -> %s: %s";
  public boolean enablePrivate = true;

  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

  public static Config defaultConfig() {
    return new Config();
  }

  /**
   * The server argument is unused; the path comes only from FabricLoader.
   */
  public static Config loadOrCreate(MinecraftServer server) {
    try {
      Path cfgDir = FabricLoader.getInstance().getConfigDir();
      File f = cfgDir.resolve("exchat.json").toFile();
      if (!f.exists()) {
        Config c = defaultConfig();
        try (FileWriter w = new FileWriter(f)) {
          GSON.toJson(c, w);
        }
        return c;
      }
      try (FileReader r = new FileReader(f)) {
        return GSON.fromJson(r, Config.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return defaultConfig();
    }
  }
}
