/*
 * Adds an 18-pixel book button at a fixed offset inside the player inventory screen and opens the
 * chronicle screen when it is clicked. Both handlers recompute the position from the screen's
 * current left and top, so the drawn box and the clickable box stay aligned if the inventory
 * moves. The render handler runs after the screen has drawn. It paints a bevelled frame and the
 * book item, and on hover adds a translucent highlight and the item's tooltip.
 */
package com.bratedex.client;

import com.bratedex.reg.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds a Chronicle book button to the player inventory screen. */
@Mod.EventBusSubscriber(modid = "chronicle", value = Dist.CLIENT)
public class InventoryChronicleButton {

    // Button position relative to the inventory GUI's top-left corner.
    private static final int REL_X = 126;
    private static final int REL_Y = 62;
    private static final int SIZE = 18;

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen inv)) return;
        int gx = inv.getGuiLeft() + REL_X;
        int gy = inv.getGuiTop() + REL_Y;
        GuiGraphics g = event.getGuiGraphics();

        // Slot-like frame (dark/light beveled border) + grey fill.
        g.m_280509_(gx, gy, gx + SIZE, gy + 1, 0xFF373737);
        g.m_280509_(gx, gy + 1, gx + 1, gy + SIZE, 0xFF373737);
        // The light bottom and right edges start one pixel in, so they meet the dark top and left
        // edges without overlapping them.
        g.m_280509_(gx + 1, gy + SIZE - 1, gx + SIZE, gy + SIZE, 0xFFFFFFFF);
        g.m_280509_(gx + SIZE - 1, gy + 1, gx + SIZE, gy + SIZE - 1, 0xFFFFFFFF);
        g.m_280509_(gx + 1, gy + 1, gx + SIZE - 1, gy + SIZE - 1, 0xFF8B8B8B);

        g.m_280480_(new ItemStack(ModItems.CHRONICLE_BOOK.get()), gx + 1, gy + 1);

        double mx = event.getMouseX(), my = event.getMouseY();
        // Bounds are half-open: with the inventory's left at 100, x from 226 up to but not
        // including 244 counts as inside.
        if (mx >= gx && mx < gx + SIZE && my >= gy && my < gy + SIZE) {
            g.m_280509_(gx + 1, gy + 1, gx + SIZE - 1, gy + SIZE - 1, 0x80FFFFFF); // hover
            g.m_280153_(Minecraft.m_91087_().f_91062_,
                    new ItemStack(ModItems.CHRONICLE_BOOK.get()), (int) mx, (int) my);
        }
    }

    @SubscribeEvent
    public static void onClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof InventoryScreen inv)) return;
        int gx = inv.getGuiLeft() + REL_X;
        int gy = inv.getGuiTop() + REL_Y;
        double mx = event.getMouseX(), my = event.getMouseY();
        if (mx >= gx && mx < gx + SIZE && my >= gy && my < gy + SIZE) {
            Minecraft.m_91087_().m_91152_(new ChronicleScreen());
            // Cancelling the Pre event stops the inventory screen from also handling this press.
            event.setCanceled(true);
        }
    }
}
