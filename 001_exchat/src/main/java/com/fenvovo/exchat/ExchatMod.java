package com.fenvovo.exchat;

import com.fenvovo.exchat.config.Config;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;

public class ExchatMod implements ModInitializer {
  public static Config CONFIG;

  @Override
  public void onInitialize() {
    // Config is loaded only once the server has started; chat before that uses the defaults set in
    // ChatHandler.
    ServerLifecycleEvents.SERVER_STARTED.register(server -> {
      CONFIG = Config.loadOrCreate(server);
    });

    ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((signedMessage, sender, params) -> {
      // allow returns true to allow default, so we return false when we handled the message
      boolean handled = ChatHandler.handle(signedMessage, sender);
      return !handled;
    });
  }
}
