// Stand-in for Minecraft 1.20.1 (Forge 47): a screen with its widgets, focus, clicks to the widget
// under the cursor, and keys and typed characters to the focused one.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /**
     * Minecraft's hasControlDown asks the keyboard whether a Control key (Command on macOS) is
     * held; this stub only reads this flag.
     */
    private static boolean controlDown;

    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** hasControlDown */
    public static boolean m_96637_() { return controlDown; }

    /** The game's part: whether a Control key is held. */
    public static void setControlDown(boolean down) { controlDown = down; }

    /** init: sizes the screen and builds its widgets anew. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** tick */
    public void m_86600_() {}

    /** removed */
    public void m_7861_() {}

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** renderBackground: the dimmed world behind the screen. */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** removeWidget */
    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable r) renderables.remove(r);
        children.remove(listener);
        if (focused == listener) focused = null;
    }

    /** setFocused */
    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    @Override public void m_93692_(boolean f) {}

    @Override public boolean m_93696_() { return true; }

    @Override public boolean m_6375_(double mx, double my, int button) {
        for (GuiEventListener l : List.copyOf(children)) {
            if (l.m_6375_(mx, my, button)) {
                m_7522_(l);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override public boolean m_6348_(double mx, double my, int button) {
        dragging = false;
        for (GuiEventListener l : List.copyOf(children)) {
            // Every child under the cursor is tried in turn, whereas Minecraft offers the release
            // only to the first child under the cursor.
            if (l.m_5953_(mx, my) && l.m_6348_(mx, my, button)) return true;
        }
        return false;
    }

    @Override public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mx, my, button, dx, dy);
    }

    @Override public boolean m_6050_(double mx, double my, double delta) {
        for (GuiEventListener l : List.copyOf(children)) {
            if (l.m_5953_(mx, my) && l.m_6050_(mx, my, delta)) return true;
        }
        return false;
    }

    @Override public boolean m_7933_(int key, int scan, int mods) {
        // Key 256 always calls onClose here; Minecraft's Screen does so only when shouldCloseOnEsc
        // allows it, and it also moves focus with Tab and the arrow keys, which this stub does
        // not.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    @Override public boolean m_5534_(char c, int mods) { return focused != null && focused.m_5534_(c, mods); }
}
