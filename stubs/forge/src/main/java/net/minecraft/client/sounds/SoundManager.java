// Stand-in for Minecraft 1.20.1 (Forge 47): plays a sound by printing it.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** play */
    public void m_120367_(SoundInstance sound) { System.out.println("[sound] " + sound.m_7904_()); }
}
