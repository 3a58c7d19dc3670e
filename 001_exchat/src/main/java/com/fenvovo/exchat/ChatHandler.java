/*
 * Routes each chat message by its first character: "@name text" sends one private line to both the
 * sender and the matching player, "!text" sends to every player in the sender's server list, and
 * anything else reaches only players in the sender's world within the configured radius. handle
 * returns true on every path except a blank message, and the caller uses that result to suppress
 * the default chat. Formats and toggles come from the shared static config, which is filled with
 * defaults if it is still null.
 */
package com.fenvovo.exchat;

import com.fenvovo.exchat.config.Config;

import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

public class ChatHandler {
  public static boolean handle(class_7471 signedMessage, class_3222 sender) {
    // fall back to defaults if the config has not been loaded yet
    if (ExchatMod.CONFIG == null) {
      ExchatMod.CONFIG = Config.defaultConfig();
    }
    String raw = signedMessage.method_46291().getString().trim();
    if (raw.isEmpty()) return false;

    // PM
    if (ExchatMod.CONFIG.enablePrivate && raw.startsWith("@")) {
      int sp = raw.indexOf(' ');
      // sp > 1 requires at least one name character before the first space, so "@ hi" (sp 1) and
      // "@bob" (sp -1) deliver nothing but still reach the return true below, which drops the
      // message.
      if (sp > 1) {
        String targetName = raw.substring(1, sp);
        String msg = raw.substring(sp + 1);
        for (class_3222 p : sender.method_5682().method_3760().method_14571()) {
          // Names match ignoring case, and the first match wins; the output uses the typed name,
          // so "@BOB hi" prints "BOB".
          if (p.method_5477().getString().equalsIgnoreCase(targetName)) {
            class_2561 outPrivate = class_2561.method_43470(String.format(ExchatMod.CONFIG.privateFormat, sender.method_5477().getString(), targetName, msg));
            sender.method_7353(outPrivate, false);
            p.method_7353(outPrivate, false);
            return true;
          }
        }
      }
      return true; // cancels the default chat message
    }

    // global
    if (raw.startsWith("!")) {
      // "! hi" broadcasts "hi", and a lone "!" sends an empty body.
      String msg = raw.substring(1).trim();
      class_2561 out = class_2561.method_43470(String.format(ExchatMod.CONFIG.globalFormat, sender.method_5477().getString(), msg));
      for (class_3222 p : sender.method_5682().method_3760().method_14571()) {
        p.method_7353(out, false);
      }
      return true;
    }

    // local
    double radius = ExchatMod.CONFIG.localRadius;
    class_1937 world = sender.method_37908();
    class_2561 outLocal = class_2561.method_43470(String.format(ExchatMod.CONFIG.localFormat, sender.method_5477().getString(), raw));
    // Squared distances avoid a square root: with radius 25, r2 is 625, so a player 20 east and 15
    // up (400+225) still receives the message, and the sender (distance 0) always sees their own
    // line.
    double r2 = radius * radius;
    for (class_3222 p : sender.method_5682().method_3760().method_14571()) {
      if (p.method_37908().method_27983() != world.method_27983()) continue;
      double dx = p.method_23317() - sender.method_23317();
      double dy = p.method_23318() - sender.method_23318();
      double dz = p.method_23321() - sender.method_23321();
      double dist2 = dx * dx + dy * dy + dz * dz;
      if (dist2 <= r2) p.method_7353(outLocal, false);
    }
    return true;
  }
}
