/*
 * Calls QuillOverlay.tick once per client tick on the Forge event bus.
 */
package com.bratedex.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "chronicle", value = Dist.CLIENT)
public class ChronicleClientForgeBus {
    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent e) {
        // ClientTickEvent fires in both START and END phases, so this check prevents a double
        // tick.
        if (e.phase == TickEvent.Phase.END) QuillOverlay.tick();
    }
}
