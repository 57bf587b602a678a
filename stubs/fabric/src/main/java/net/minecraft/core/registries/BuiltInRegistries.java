// Stand-in for Minecraft (Fabric): the game's block registry, holding a few common blocks.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * Holds only these twelve blocks. An unknown id reads null, where the game's block registry
     * gives its default, air.
     */
    public static final DefaultedRegistry<Block> BLOCK = blocks("air", "stone", "dirt", "grass_block", "cobblestone",
            "deepslate", "sand", "gravel", "oak_log", "coal_ore", "iron_ore", "diamond_ore");

    private BuiltInRegistries() {
    }

    private static DefaultedRegistry<Block> blocks(String... names) {
        DefaultedMappedRegistry<Block> registry = new DefaultedMappedRegistry<>();
        for (String name : List.of(names)) {
            registry.register(Identifier.withDefaultNamespace(name), new Block());
        }
        return registry;
    }
}
