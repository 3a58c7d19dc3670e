/*
 * Drives the mod's chat handling end to end against the stubs. The mod is initialized once, and
 * before each test `startWith` rewrites or deletes config/exchat.json and fires SERVER_STARTED on
 * a fresh server, so the mod rereads its config. Players are then placed at fixed coordinates and
 * each chat goes through ALLOW_CHAT_MESSAGE. Each player's `received` list shows what the mod
 * delivered.
 */
package com.fenvovo.exchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExchatModTest {
  /**
   * Relative to the working directory, the same folder the FabricLoader stub returns as its config
   * dir, so tests can seed or remove the mod's config.
   */
  static final Path CFG = Path.of("config/exchat.json");
  static final class_3218 OVERWORLD = new class_3218("overworld");
  MinecraftServer server;
  class_3222 alice;
  class_3222 bob;

  @BeforeAll
  static void initialize() {
    // Registers the mod's listeners on the static stub events; each test only starts a new server,
    // it does not register them again.
    new ExchatMod().onInitialize();
  }

  @BeforeEach
  void start() throws Exception {
    startWith(null);
  }

  void startWith(String json) throws Exception {
    Files.createDirectories(CFG.getParent());
    // Null means no file, so the mod has to write its defaults, which the first test then reads
    // back.
    if (json == null) Files.deleteIfExists(CFG);
    else Files.writeString(CFG, json);
    // A fresh server has an empty player list, so players from earlier tests receive nothing.
    server = new MinecraftServer();
    ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    alice = new class_3222("Alice", server, OVERWORLD, 0, 64, 0);
    // Bob is exactly 25 blocks from Alice (dx 15, dy 20), the default radius, and still receives
    // local chat, so the limit counts as inside.
    bob = new class_3222("Bob", server, OVERWORLD, 15, 84, 0);
  }

  /**
   * False means the mod handled the text and default chat is cancelled; true lets vanilla chat go
   * on.
   */
  static boolean chat(class_3222 sender, String text) {
    return ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker()
        .allowChatMessage(new class_7471(class_2561.method_43470(text)), sender, null);
  }

  /**
   * Copies then clears the inbox, so later assertions see only new messages.
   */
  static List<String> take(class_3222 player) {
    List<String> got = new ArrayList<>(player.received);
    player.received.clear();
    return got;
  }

  @Test
  void configMissingIsWrittenAndPartialKeepsDefaults() throws Exception {
    assertTrue(Files.readString(CFG).contains("\"localRadius\": 25.0"));
    // Missing keys keep their defaults, such as the "[L]" prefix; with radius 24, Bob at 25 gets
    // only the global line.
    startWith("{\"localRadius\": 24, \"globalFormat\": \"%s says %s\"}");
    chat(alice, "hello");
    chat(alice, "!hi");
    assertEquals(List.of("[L] Alice: hello", "Alice says hi"), take(alice));
    assertEquals(List.of("Alice says hi"), take(bob));
  }

  @Test
  void brokenOrEmptyConfigGivesDefaults() throws Exception {
    // Both malformed and empty JSON fall back to defaults, so Bob at 25 receives the message.
    for (String json : new String[] {"{", ""}) {
      startWith(json);
      chat(alice, "hello");
      assertEquals(List.of("[L] Alice: hello"), take(bob));
    }
  }

  @Test
  void localReachesTheRadiusInTheSameWorld() {
    // Far is 25.5 away, just past the radius; Nether shares Alice's coordinates but not her world
    // key.
    class_3222 far = new class_3222("Far", server, OVERWORLD, 0, 64, 25.5);
    class_3222 nether = new class_3222("Nether", server, new class_3218("the_nether"), 0, 64, 0);
    assertFalse(chat(alice, "hello"));
    assertEquals(List.of("[L] Alice: hello"), take(alice));
    assertEquals(List.of("[L] Alice: hello"), take(bob));
    assertEquals(List.of(), far.received);
    assertEquals(List.of(), nether.received);
  }

  @Test
  void globalReachesEveryWorld() {
    class_3222 nether = new class_3222("Nether", server, new class_3218("the_nether"), 500, 64, 0);
    // The "!" is dropped and the rest trimmed, so "!  hi all " becomes "hi all", and a bare "!"
    // sends an empty global line.
    assertFalse(chat(alice, "!  hi all "));
    chat(alice, "!");
    assertEquals(List.of("[G] Alice: hi all", "[G] Alice: "), take(nether));
  }

  @Test
  void privateFindsTargetIgnoringCase() throws Exception {
    class_3222 carol = new class_3222("Carol", server, OVERWORLD, 0, 64, 1);
    // The name match ignores case, but the echo keeps the typed "bob"; Carol, 1 block away, gets
    // nothing.
    assertFalse(chat(alice, "@bob psst"));
    assertEquals(List.of("[P] Alice -> bob: psst"), take(alice));
    assertEquals(List.of("[P] Alice -> bob: psst"), take(bob));
    // An unknown name, an empty name or a missing body is still cancelled, yet delivered to
    // nobody.
    for (String text : new String[] {"@nobody hi", "@ hi", "@bob"}) {
      assertFalse(chat(alice, text));
    }
    for (class_3222 player : List.of(alice, bob, carol)) assertEquals(List.of(), player.received);
    startWith("{\"enablePrivate\": false}");
    chat(alice, "@bob hi");
    assertEquals(List.of("[L] Alice: @bob hi"), take(bob));
  }

  @Test
  void blankGoesToDefaultChat() {
    // Whitespace alone is passed on to vanilla chat, and the mod sends nothing.
    assertTrue(chat(alice, "   "));
    assertEquals(List.of(), alice.received);
  }
}
