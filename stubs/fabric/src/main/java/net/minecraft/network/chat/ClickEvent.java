// Stand-in for Minecraft (Fabric): what clicking a text does.
package net.minecraft.network.chat;

public interface ClickEvent {
    record CopyToClipboard(String value) implements ClickEvent {
    }
}
