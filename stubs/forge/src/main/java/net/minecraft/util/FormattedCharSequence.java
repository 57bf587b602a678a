// Stand-in for Minecraft 1.20.1 (Forge 47): one laid-out line of styled characters.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);
}
