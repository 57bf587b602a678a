// Stand-in for Minecraft (Fabric): the death screen; the mixins that target its constructor run at its end.
package net.minecraft.client.gui.screens;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public DeathScreen(Component causeOfDeath, boolean hardcore, LocalPlayer player) {
        super(Component.translatable("deathScreen.title"));
        FabricLoaderImpl.get().afterInit(this, causeOfDeath, hardcore, player);
    }
}
