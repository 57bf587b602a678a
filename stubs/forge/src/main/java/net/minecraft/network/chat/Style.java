// Stand-in for Minecraft 1.20.1 (Forge 47): a text style (colour, bold, italic, font); unset parts
// come from the parent text.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null, null);

    final Integer color;
    final Boolean bold;
    final Boolean italic;
    final ResourceLocation font;

    private Style(Integer color, Boolean bold, Boolean italic, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    /** withColor */
    public Style m_178520_(int rgb) { return new Style(rgb, bold, italic, font); }

    /** withBold */
    public Style m_131136_(Boolean value) { return new Style(color, value, italic, font); }

    /** withItalic */
    public Style m_131155_(Boolean value) { return new Style(color, bold, value, font); }

    /** withFont */
    public Style m_131150_(ResourceLocation value) { return new Style(color, bold, italic, value); }

    /** applyTo: this style over a parent's. */
    public Style m_131146_(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, font != null ? font : parent.font);
    }

    /** The colour as RGB, or -1 where none is set. */
    public int rgb() { return color == null ? -1 : color; }

    /** isBold */
    public boolean m_131154_() { return bold == Boolean.TRUE; }

    /** isItalic */
    public boolean m_131161_() { return italic == Boolean.TRUE; }
}
