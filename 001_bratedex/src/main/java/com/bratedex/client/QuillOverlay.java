package com.bratedex.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * HUD overlay shown after a trigger: a quill sprite in the top-right corner
 * bobs while drawing a short ink line, fading in and out. Timing is counted
 * in ticks.
 */
public class QuillOverlay implements IGuiOverlay {
    public static final QuillOverlay INSTANCE = new QuillOverlay();

    private static final ResourceLocation QUILL =
            new ResourceLocation("chronicle", "textures/gui/chronicle_quill.png");

    private static final int TOTAL = 55;   // ~2.7s
    private static int ticksLeft = 0;

    /**
     * Calling again while running restarts the full animation.
     */
    public static void trigger() { ticksLeft = TOTAL; }

    public static void tick() { if (ticksLeft > 0) ticksLeft--; }

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partial, int width, int height) {
        if (ticksLeft <= 0) return;
        // ticksLeft runs from 55 down to 1, so t runs from 0 to 54.
        int t = TOTAL - ticksLeft;     // elapsed ticks

        // Fade in over the first 6 ticks, out over the last 14.
        float alpha;
        // The fade-in test runs first, so alpha is 0 at t = 0. During fade-out, alpha falls from
        // 13/14 to 1/14.
        if (t < 6) alpha = t / 6f;
        else if (ticksLeft < 14) alpha = ticksLeft / 14f;
        else alpha = 1f;
        alpha = Math.max(0f, Math.min(1f, alpha));

        int qx = width - 30;          // quill sprite top-left
        int qy = 14;
        int bob = (int) Math.round(Math.sin(t * 0.55) * 1.5); // gentle writing bob

        // Ink trail from the nib (bottom-left of the 16px sprite).
        int nibX = qx + 2;
        int nibY = qy + 15 + bob;
        // Grows to 18px by tick 26; t = 13 gives 9px.
        int inkLen = (int) (Math.min(t, 26) / 26f * 18); // line grows over the first 26 ticks
        // Ink alpha tops out at 200, so the line never draws fully opaque.
        int inkA = (int) (alpha * 200) & 0xFF;
        g.m_280509_(nibX, nibY, nibX + inkLen, nibY + 1, (inkA << 24) | 0x4A3318);

        RenderSystem.enableBlend();
        // The alpha tint is reset to opaque right after the sprite so later HUD drawing is not
        // faded.
        g.m_280246_(1f, 1f, 1f, alpha);
        g.m_280163_(QUILL, qx, qy + bob, 0, 0, 16, 16, 16, 16);
        g.m_280246_(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
