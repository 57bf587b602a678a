/*
 * Registers the quill overlay on the client mod bus so it draws above all other GUI overlays.
 */
package com.bratedex.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Uses the MOD bus because overlay registration is a mod-bus event.
 */
@Mod.EventBusSubscriber(modid = "chronicle", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ChronicleClientModBus {
    @SubscribeEvent public static void registerOverlays(RegisterGuiOverlaysEvent e) {
        e.registerAboveAll("chronicle_quill", QuillOverlay.INSTANCE);
    }
}
