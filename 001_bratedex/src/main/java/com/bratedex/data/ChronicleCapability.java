/*
 * Attaches a ChronicleData capability to every player entity and carries it over when the player
 * entity is replaced. get looks the capability up and throws IllegalStateException if a player
 * lacks it. registerCaps registers the data type when it is given the registration event.
 */
package com.bratedex.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "chronicle")
public class ChronicleCapability {

    public static final Capability<ChronicleData> CAP =
            CapabilityManager.get(new CapabilityToken<ChronicleData>() {});

    public static final ResourceLocation ID = new ResourceLocation("chronicle", "data");

    public static ChronicleData get(Player p) {
        return p.getCapability(CAP).orElseThrow(() -> new IllegalStateException("У игрока нет capability летописи"));
    }

    public static void registerCaps(RegisterCapabilitiesEvent e) {
        e.register(ChronicleData.class);
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        // Only players receive the provider; other entities are skipped.
        if (e.getObject() instanceof Player) {
            e.addCapability(ID, new ChronicleProvider());
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone e) {
        // Без reviveCaps() capability старого игрока после смерти инвалидированы.
        e.getOriginal().reviveCaps();
        // The copy is a full NBT round trip into the new player's data. invalidateCaps afterwards
        // releases the original's capabilities again once copying is done.
        e.getOriginal().getCapability(CAP).ifPresent(old ->
                e.getEntity().getCapability(CAP).ifPresent(nw ->
                        nw.copyFrom(old)));
        e.getOriginal().invalidateCaps();
    }
}
