/*
 * Queues one sound event under the "chronicle" namespace; SOUNDS takes effect only once attached
 * to the mod event bus.
 */
package com.bratedex.reg;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "chronicle");

    /**
     * The registry key and the sound's location share the same id.
     */
    public static final RegistryObject<SoundEvent> QUILL =
            SOUNDS.register("quill", () -> SoundEvent.m_262824_(new ResourceLocation("chronicle", "quill")));
}
