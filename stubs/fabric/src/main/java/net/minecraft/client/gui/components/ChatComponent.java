// Stand-in for Minecraft (Fabric): the chat; each message prints one line `[chat] ...`.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public void addClientSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
