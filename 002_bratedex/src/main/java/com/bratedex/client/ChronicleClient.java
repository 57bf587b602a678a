/*
 * Connects the Fabric client lifecycle to SessionTracker.INSTANCE: a join starts a session, every
 * client tick feeds it, a disconnect closes it and broken blocks are counted. It also registers a
 * K key binding and a no-argument /chronicle client command. Both open ChronicleHubScreen only
 * while a player exists and no other screen is showing.
 */
package com.bratedex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class ChronicleClient implements ClientModInitializer {
    /**
     * The mapping is registered during class initialization, with K as the default key in the MISC
     * category.
     */
    public static final KeyMapping RECAP_KEY = KeyMappingHelper.registerKeyMapping(
            new KeyMapping("key.chronicle.recap", InputConstants.Type.KEYSYM, InputConstants.KEY_K, KeyMapping.Category.MISC)
    );

    @Override
    public void onInitializeClient() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> SessionTracker.INSTANCE.onJoin(client));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> SessionTracker.INSTANCE.onDisconnect(client));
        // Two END_CLIENT_TICK listeners are registered. The tracker's is added first, before the
        // key-handling one.
        ClientTickEvents.END_CLIENT_TICK.register(SessionTracker.INSTANCE::onEndTick);
        ClientPlayerBlockBreakEvents.AFTER.register((world, player, pos, state) -> SessionTracker.INSTANCE.onBlockBroken());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick is drained in a loop so every press queued since the last tick is used
            // up. Presses made while a screen is open or no player exists are discarded rather
            // than kept.
            while (RECAP_KEY.consumeClick()) {
                if (client.player != null && client.gui.screen() == null) {
                    client.gui.setScreen(new ChronicleHubScreen());
                }
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommands.literal("chronicle").executes(context -> openRecap()))
        );
    }

    /**
     * Same guard as the key binding, checked once the chat screen that ran the command has closed.
     * It returns 1 as the Brigadier success count even when nothing opens.
     */
    private static int openRecap() {
        Minecraft client = Minecraft.getInstance();
        client.schedule(() -> {
            if (client.player != null && client.gui.screen() == null) {
                client.gui.setScreen(new ChronicleHubScreen());
            }
        });
        return 1;
    }
}
