// Stand-in for Minecraft 1.20.1 (Forge 47): chat and GUI text, literal or translated.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** getStyle */
    Style m_7383_();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
}
