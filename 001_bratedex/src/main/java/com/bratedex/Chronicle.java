/*
 * Entry point that Forge constructs to wire the mod's item and sound registers and three lifecycle
 * listeners onto the mod event bus: network setup, capability registration delegated to
 * ChronicleCapability, and creative tab population.
 */
package com.bratedex;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.net.Net;
import com.bratedex.reg.ModItems;
import com.bratedex.reg.ModSounds;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Chronicle.MODID)
public class Chronicle {
    /**
     * Must match the "chronicle" literal in the client subscriber annotations, or those handlers
     * attach to a different mod id.
     */
    public static final String MODID = "chronicle";

    public Chronicle() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        modBus.addListener(this::setup);
        modBus.addListener(this::registerCaps);
        modBus.addListener(this::addToTabs);
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork runs Net.register on the main thread after parallel setup finishes, rather
        // than on a setup worker thread.
        event.enqueueWork(Net::register);
    }

    private void registerCaps(final RegisterCapabilitiesEvent event) {
        ChronicleCapability.registerCaps(event);
    }

    private void addToTabs(BuildCreativeModeTabContentsEvent event) {
        // Only the tools and utilities tab receives the book.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) event.accept(ModItems.CHRONICLE_BOOK);
    }
}
