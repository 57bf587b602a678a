// Stand-in for Minecraft 1.20.1 (Forge 47): a widget with a place, a size and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private int x, y;
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    private boolean focused;

    /**
     * The message is ignored in this stub, whereas Minecraft keeps it as the widget's text.
     */
    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    /** getX */
    public int m_252754_() { return x; }

    /** getY */
    public int m_252907_() { return y; }

    /** setX */
    public void m_252865_(int x) { this.x = x; }

    /** setY */
    public void m_253211_(int y) { this.y = y; }

    /** setWidth */
    public void m_93674_(int width) { f_93618_ = width; }

    @Override public void m_93692_(boolean focused) { this.focused = focused; }

    @Override public boolean m_93696_() { return focused; }

    @Override public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    @Override public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        // Unlike Minecraft, no click sound plays before the click handler runs.
        m_5716_(mx, my);
        return true;
    }

    /** onClick */
    public void m_5716_(double mx, double my) {}

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) m_87963_(g, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
