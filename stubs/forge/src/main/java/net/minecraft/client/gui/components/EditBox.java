// Stand-in for Minecraft 1.20.1 (Forge 47): a one-line text box that edits its value (cursor, max
// length, responder, paste).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength */
    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) set(value.substring(0, max));
    }

    /** setValue */
    public void m_94144_(String text) {
        set(text.length() > maxLength ? text.substring(0, maxLength) : text);
        cursor = value.length();
    }

    /** getValue */
    public String m_94155_() { return value; }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    private void set(String text) {
        value = text;
        cursor = Math.min(cursor, value.length());
        if (responder != null) responder.accept(value);
    }

    private void insert(String text) {
        StringBuilder clean = new StringBuilder();
        for (char c : text.toCharArray()) if (c >= ' ' && c != 127 && c != '\u00a7') clean.append(c);
        int room = maxLength - value.length();
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        set(value.substring(0, cursor) + add + value.substring(cursor));
        cursor += add.length();
    }

    /**
     * Minecraft's EditBox also requires the box to be editable before it takes input.
     */
    private boolean canConsumeInput() { return f_93624_ && m_93696_(); }

    @Override public boolean m_7933_(int key, int scan, int mods) {
        if (!canConsumeInput()) return false;
        // Only the keys listed here are handled, whereas Minecraft's EditBox also handles
        // select-all, copy, cut, Shift-extended selection, and whole-word moves and deletes.
        switch (key) {
            case 259 -> { if (cursor > 0) { cursor--; set(value.substring(0, cursor) + value.substring(cursor + 1)); } }
            case 261 -> { if (cursor < value.length()) set(value.substring(0, cursor) + value.substring(cursor + 1)); }
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            case 86 -> {
                if (!Screen.m_96637_()) return false;
                insert(Minecraft.m_91087_().f_91068_.m_90876_());
            }
            default -> { return false; }
        }
        return true;
    }

    @Override public boolean m_5534_(char c, int mods) {
        if (!canConsumeInput()) return false;
        // Returns true even for characters that insert drops, whereas Minecraft's EditBox returns
        // false for characters not allowed in chat.
        insert(String.valueOf(c));
        return true;
    }

    @Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        int ty = y + (f_93619_ - 8) / 2;
        g.m_280614_(font, Component.m_237113_(value), x + 4, ty, 0xE0E0E0, true);
        if (m_93696_()) g.m_280509_(x + 4 + cursor * Font.CHAR_WIDTH, ty - 1, x + 5 + cursor * Font.CHAR_WIDTH, ty + 9, 0xFFD0D0D0);
    }
}
