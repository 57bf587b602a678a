package com.bratedex.client.mixin;

import com.bratedex.client.SessionTracker;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the death cause. When the {@link DeathScreen} is constructed, the flattened death message and the player
 * are handed to {@link SessionTracker}.
 */
@Mixin(DeathScreen.class)
public abstract class DeathScreenMixin {
    /**
     * Runs after the constructor body, once for each DeathScreen built. A null message records
     * nothing.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void chronicle$recordDeath(Component message, boolean hardcore, LocalPlayer player, CallbackInfo ci) {
        if (message != null) {
            // Flattened to plain text in the client's current language.
            SessionTracker.onDeathScreen(message.getString(), player);
        }
    }
}
