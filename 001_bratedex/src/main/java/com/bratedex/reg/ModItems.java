/*
 * Queues items under the "chronicle" namespace via a deferred register, which must be attached to
 * the mod event bus before any entry exists.
 */
package com.bratedex.reg;

import com.bratedex.item.ChronicleBookItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "chronicle");

    /**
     * The supplier runs only at registration, so read this holder afterwards.
     */
    public static final RegistryObject<Item> CHRONICLE_BOOK = ITEMS.register("chronicle_book", () ->
            new ChronicleBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
}
