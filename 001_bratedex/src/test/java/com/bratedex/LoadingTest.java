/*
 * Starts a game and checks the mod's registrations: the book item with its properties and creative
 * tab, the quill sound, the Chronicle capability on both player objects, and the single quill
 * overlay.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.reg.ModItems;
import com.bratedex.reg.ModSounds;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loaderRegistersTheBookTheQuillTheCapabilityAndTheChannel() {
        Main game = new Main();
        game.start();

        Item book = ForgeRegistries.ITEMS.getValue(new ResourceLocation("chronicle", "chronicle_book"));
        assertSame(ModItems.CHRONICLE_BOOK.get(), book);
        // The book's m_41459_ must be 1, and its rarity uncommon.
        assertEquals(1, book.m_41459_());
        assertEquals(Rarity.UNCOMMON, book.m_41460_(new ItemStack(book)));
        // For every creative tab, the book appears exactly when the tab is f_256869_, so it is in
        // that tab and in no other.
        game.creativeTabs.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256869_,
                items.stream().anyMatch(s -> s.m_41720_() == book), tab.toString()));

        assertEquals(new ResourceLocation("chronicle", "quill"), ModSounds.QUILL.get().m_11660_());
        assertSame(ModSounds.QUILL.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("chronicle", "quill")));

        assertTrue(ChronicleCapability.CAP.isRegistered());
        // Both game.player and game.minecraft.f_91074_ must carry the capability.
        assertNotNull(ChronicleCapability.get(game.player));
        assertNotNull(ChronicleCapability.get(game.minecraft.f_91074_));
        // Exactly one overlay, chronicle:chronicle_quill, is registered.
        assertEquals(List.of(new ResourceLocation("chronicle", "chronicle_quill")), List.copyOf(game.overlays.keySet()));
    }
}
