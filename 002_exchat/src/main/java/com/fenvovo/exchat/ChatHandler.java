/*
 * Routes one chat message to the right players, picked by its leading character and read against
 * the shared ExchatMod.CONFIG settings. "@Name text" goes only to the sender and one named player,
 * "!text" goes to every listed player, and anything else goes to players in the sender's world
 * within localRadius.
 */
package com.fenvovo.exchat;

import com.fenvovo.exchat.config.Config;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

public class ChatHandler {
    public static boolean handle(class_7471 signedMessage, class_3222 sender) {
        // Fills in a default config when none is set, so the field reads below cannot fail on
        // null.
        if (ExchatMod.CONFIG == null) ExchatMod.CONFIG = Config.defaultConfig();
        String raw = signedMessage.method_46291().getString().trim(); // use raw content
        // Only a blank or whitespace-only message returns false; every other path returns true.
        if (raw.isEmpty()) return false;

        // Check for private message prefix
        class_2168 source = sender.method_64396();
        if (ExchatMod.CONFIG.enablePrivate && raw.startsWith("@")) {
            // format: @PlayerName message...
            int sp = raw.indexOf(' ');
            // Needs a name of at least one character before the first space, so "@ hi" or "@Steve"
            // alone falls through to the return below.
            if (sp > 1) {
                // For "@Steve hi there" this gives targetName "Steve" and msg "hi there".
                String targetName = raw.substring(1, sp);
                String msg = raw.substring(sp + 1);
                // find player with name
                for (class_3222 p : source.method_9211().method_3760().method_14571()) {
                    if (p.method_5477().getString().equalsIgnoreCase(targetName)) {
                        // The second format argument is the name as typed, not the matched
                        // player's own casing.
                        class_2561 text = class_2561.method_43470(String.format(ExchatMod.CONFIG.privateFormat, sender.method_5477().getString(), targetName, msg));
                        sender.method_7353(text, false);
                        p.method_7353(text, false);
                        return true; // canceled normal chat
                    }
                }
            }
            // Reached when there is no space, the name is empty or no player matches, so nothing
            // is sent.
            return true; // if we matched the @ but failed to find target, cancel to avoid sending to all
        }

        // Global
        if (raw.startsWith("!")) {
            String msg = raw.substring(1).trim();
            class_2561 global = class_2561.method_43470(String.format(ExchatMod.CONFIG.globalFormat, sender.method_5477().getString(), msg));
            for (class_3222 p : source.method_9211().method_3760().method_14571()) {
                p.method_7353(global, false);
            }
            return true;
        }

        // Local
        double radius = ExchatMod.CONFIG.localRadius;
        class_3218 world = source.method_9225();
        class_2561 local = class_2561.method_43470(String.format(ExchatMod.CONFIG.localFormat, sender.method_5477().getString(), raw));
        // Compares squared distances, so no square root is needed; a radius of 16 gives r2 256.
        double r2 = radius * radius;
        for (class_3222 p : source.method_9211().method_3760().method_14571()) {
            // World keys are compared with != (by reference).
            if (p.method_64396().method_9225().method_27983() != world.method_27983()) continue;
            double dx = p.method_23317() - sender.method_23317();
            double dy = p.method_23318() - sender.method_23318();
            double dz = p.method_23321() - sender.method_23321();
            double dist2 = dx*dx + dy*dy + dz*dz;
            // The sender is at distance zero, so it gets its own message.
            if (dist2 <= r2) {
                p.method_7353(local, false);
            }
        }
        return true;
    }
}
