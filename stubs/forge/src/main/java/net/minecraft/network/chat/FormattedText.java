// Stand-in for Minecraft 1.20.1 (Forge 47): text with styles.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface FormattedText {
    /** Hands each run of text to the consumer with its style over the parent's. */
    void visit(BiConsumer<Style, String> out, Style parent);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((s, t) -> sb.append(t), Style.f_131099_);
        return sb.toString();
    }
}
