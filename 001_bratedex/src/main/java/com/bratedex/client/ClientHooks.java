/*
 * Receives chronicle tags on the client. accept counts entries before and after reloading the
 * cache to decide whether to play the quill animation and sound, then asks any open chronicle
 * screen to refresh. open just shows that screen.
 */
package com.bratedex.client;

import com.bratedex.reg.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;

/** Client-only hooks. */
public class ClientHooks {
    public static void accept(CompoundTag tag) {
        int before = ClientChronicle.total();
        // Must be read before load, because load sets initialized to true and would hide the first
        // sync.
        boolean firstSync = !ClientChronicle.initialized;
        ClientChronicle.load(tag);
        int after = ClientChronicle.total();
        // Only celebrate new entries arriving after the initial sync.
        if (!firstSync && after > before) {
            QuillOverlay.trigger();
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(ModSounds.QUILL.get(), 1.0F, 0.6F));
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof ChronicleScreen cs) cs.markDirty();
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new ChronicleScreen());
    }
}
