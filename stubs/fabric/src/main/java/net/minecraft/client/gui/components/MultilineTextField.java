// Stand-in for Minecraft (Fabric): the text under an edit box: its value, cursor and character limit, the keys
// that edit it (Backspace, Delete, Left, Right, Home, End, and Enter where lines are allowed) and its listener.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

public class MultilineTextField {
    private final boolean multiline;
    private String value = "";
    private int cursor;
    private int characterLimit = Integer.MAX_VALUE;
    private Consumer<String> valueListener = value -> { };

    public MultilineTextField(boolean multiline) {
        this.multiline = multiline;
    }

    public String value() {
        return value;
    }

    public int cursor() {
        return cursor;
    }

    public void setValue(String text) {
        value = text.length() > characterLimit ? text.substring(0, characterLimit) : text;
        cursor = value.length();
        valueListener.accept(value);
    }

    public void setCharacterLimit(int limit) {
        characterLimit = limit;
        if (value.length() > limit) {
            setValue(value);
        }
    }

    public void setValueListener(Consumer<String> listener) {
        valueListener = listener;
    }

    public void seekCursorToEnd() {
        cursor = value.length();
    }

    public void insertText(String text) {
        String fitting = text.substring(0, Math.min(text.length(), characterLimit - value.length()));
        if (fitting.isEmpty()) {
            return;
        }
        value = value.substring(0, cursor) + fitting + value.substring(cursor);
        cursor += fitting.length();
        valueListener.accept(value);
    }

    public boolean keyPressed(int key) {
        switch (key) {
            case 257, 335 -> {
                if (!multiline) {
                    return false;
                }
                insertText("\n");
            }
            case 259 -> {
                if (cursor > 0) {
                    cursor--;
                    delete();
                }
            }
            case 261 -> delete();
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            // Up and Down (264, 265), selection and the Ctrl shortcuts for select-all, copy, cut
            // and paste are not handled here, unlike Minecraft.
            default -> {
                return false;
            }
        }
        return true;
    }

    private void delete() {
        if (cursor < value.length()) {
            value = value.substring(0, cursor) + value.substring(cursor + 1);
            valueListener.accept(value);
        }
    }
}
