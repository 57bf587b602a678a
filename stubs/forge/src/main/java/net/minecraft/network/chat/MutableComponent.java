// Stand-in for Minecraft 1.20.1 (Forge 47): a text of literal or translated contents, a style and
// appended siblings. Translations fill %s, %d and %1$s with the arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override public Style m_7383_() { return style; }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle */
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return m_6270_(op.apply(style)); }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public void visit(BiConsumer<Style, String> out, Style parent) {
        Style own = style.m_131146_(parent);
        if (literal != null) {
            out.accept(own, literal);
        } else {
            String format = Language.m_128107_().m_6834_(key);
            Matcher m = FORMAT.matcher(format);
            int last = 0, next = 0;
            while (m.find()) {
                out.accept(own, format.substring(last, m.start()));
                last = m.end();
                if (m.group(2).equals("%")) {
                    out.accept(own, "%");
                    continue;
                }
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments prints nothing here, whereas the game shows the
                // whole translation unformatted.
                Object arg = index >= 0 && index < args.length ? args[index] : "";
                if (arg instanceof FormattedText t) t.visit(out, own);
                else out.accept(own, String.valueOf(arg));
            }
            out.accept(own, format.substring(last));
        }
        for (Component c : siblings) c.visit(out, own);
    }

    @Override public String toString() { return getString(); }
}
