// Stand-in for Brigadier: a registered literal command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

/**
 * Unlike Brigadier's, this node holds no children.
 */
public class LiteralCommandNode<S> {
    private final String literal;
    private final Command<S> command;

    public LiteralCommandNode(String literal, Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }
}
