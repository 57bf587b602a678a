// Stand-in for Minecraft 1.20.1 (Forge 47): the GUI font, 6 px a character and 9 px a line;
// split wraps at spaces within the width.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    private record Glyph(Style style, int codePoint) {}

    /** width of a text */
    public int m_92852_(FormattedText text) { return text.getString().codePointCount(0, text.getString().length()) * CHAR_WIDTH; }

    /** width of a laid-out line */
    public int m_92724_(FormattedCharSequence seq) {
        // Both width methods count one 6 px cell per code point, so bold text is as wide as plain,
        // where the game's bold glyphs are one pixel wider.
        int[] n = {0};
        seq.accept((i, s, c) -> ++n[0] > 0);
        return n[0] * CHAR_WIDTH;
    }

    /** split: lines no wider than width, broken at the last space where there is one. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        List<Glyph> glyphs = new ArrayList<>();
        text.visit((style, s) -> s.codePoints().forEach(c -> glyphs.add(new Glyph(style, c))), Style.f_131099_);
        int perLine = Math.max(1, width / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < glyphs.size()) {
            int end = start, space = -1;
            while (end < glyphs.size() && end - start < perLine && glyphs.get(end).codePoint() != '\n') {
                if (glyphs.get(end).codePoint() == ' ') space = end;
                end++;
            }
            int next = end;
            if (end < glyphs.size() && glyphs.get(end).codePoint() == '\n') {
                next = end + 1;
            } else if (end < glyphs.size() && glyphs.get(end).codePoint() == ' ') {
                next = end + 1;
            } else if (end < glyphs.size() && space > start) {
                end = space;
                next = space + 1;
            }
            lines.add(sequence(glyphs.subList(start, end)));
            start = next;
        }
        if (lines.isEmpty()) lines.add(sequence(List.of()));
        return lines;
    }

    private static FormattedCharSequence sequence(List<Glyph> glyphs) {
        List<Glyph> line = List.copyOf(glyphs);
        return sink -> {
            for (int i = 0; i < line.size(); i++) {
                if (!sink.accept(i, line.get(i).style(), line.get(i).codePoint())) return false;
            }
            return true;
        };
    }
}
