// Stand-in for Minecraft 1.20.1 (Forge 47): the player's inventory, a plain 176x166 panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    private static final int IMAGE_WIDTH = 176, IMAGE_HEIGHT = 166;

    public InventoryScreen(Player player) { super(Component.m_237115_("container.crafting")); }

    public int getGuiLeft() { return (f_96543_ - IMAGE_WIDTH) / 2; }

    public int getGuiTop() { return (f_96544_ - IMAGE_HEIGHT) / 2; }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // Fills a grey panel where Minecraft draws the inventory texture, slots, items and player
        // model.
        g.m_280509_(getGuiLeft(), getGuiTop(), getGuiLeft() + IMAGE_WIDTH, getGuiTop() + IMAGE_HEIGHT, 0xFFC6C6C6);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
