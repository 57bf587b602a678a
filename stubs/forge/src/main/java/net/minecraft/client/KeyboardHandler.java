// Stand-in for Minecraft 1.20.1 (Forge 47): the keyboard and the system clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    /** getClipboard */
    public String m_90876_() { return clipboard; }

    /** setClipboard */
    public void m_90911_(String text) { clipboard = text; }
}
