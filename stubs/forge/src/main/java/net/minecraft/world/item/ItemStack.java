// Stand-in for Minecraft 1.20.1 (Forge 47): a stack of one item type.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;

    public ItemStack(ItemLike item) { this.item = item == null ? null : item.m_5456_(); }

    /** getItem */
    public Item m_41720_() { return item; }

    /** isEmpty */
    public boolean m_41619_() { return item == null; }

    /** getHoverName: the item's name in the colour of its rarity. */
    public Component m_41786_() {
        MutableComponent name = Component.m_237115_(item == null ? "block.minecraft.air" : item.m_5524_());
        int color = item == null ? Rarity.COMMON.color : item.m_41460_(this).color;
        return name.m_130938_(s -> s.m_178520_(color));
    }
}
