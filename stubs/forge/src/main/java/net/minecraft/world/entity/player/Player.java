// Stand-in for Minecraft 1.20.1 (Forge 47): a player, holding one item in the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private ItemStack mainHand = ItemStack.f_41583_;

    private static final EntityType<Player> PLAYER = new EntityType<>(new ResourceLocation("player"));

    protected Player(Level level) { super(PLAYER, level); }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand is always empty and setting it is ignored, unlike Minecraft.
        return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.f_41583_;
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }
}
