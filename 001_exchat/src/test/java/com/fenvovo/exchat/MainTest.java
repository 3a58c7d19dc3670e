/*
 * Runs the stub server from the mod's own fabric.mod.json, with stdin joining one player and
 * sending one chat; a single output line shows the mod cancelled the default broadcast.
 */
package com.fenvovo.exchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

class MainTest {
  @Test
  void serverStartsTheModFromItsModJson() throws Exception {
    // Removes a config left by other tests, so defaults apply.
    Files.deleteIfExists(Path.of("config/exchat.json"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream("join Alice overworld 0 64 0\nchat Alice hello\n".getBytes()));
    System.setOut(new PrintStream(out, true));
    Main.main(new String[0]);
    assertEquals("Alice <- [L] Alice: hello", out.toString().trim());
  }
}
