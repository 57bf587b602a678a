/*
 * The contract for a hub screen page, which draws itself at an offset and receives the mouse
 * position and the owning ChronicleHubScreen.
 */
package com.bratedex.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface ChronicleView {
    void render(GuiGraphicsExtractor graphics, ChronicleHubScreen hub, int mouseX, int mouseY, int x, int y);
}
