// Stand-in for Minecraft (Fabric): a one-line text box (at most 32 characters unless set), with a hint and a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends TextInputWidget {
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message, false);
        field.setCharacterLimit(32);
        field.setValueListener(value -> {
            if (responder != null) {
                responder.accept(value);
            }
        });
    }

    public void setMaxLength(int length) {
        field.setCharacterLimit(length);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * The argument is ignored, as this stub keeps no selection; in Minecraft, true extends the
     * selection to the end.
     */
    public void moveCursorToEnd(boolean extendSelection) {
        field.seekCursorToEnd();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        drawBox(graphics);
        String value = field.value();
        int shown = Math.max(0, value.length() - (width - 8) / 6);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.text(font, hint, x + 4, textY, 0xFF808080);
        } else {
            graphics.text(font, Component.literal(value.substring(shown)), x + 4, textY, 0xFFE0E0E0);
        }
        if (isFocused()) {
            int cursorX = x + 4 + font.width(value.substring(shown, Math.max(shown, field.cursor())));
            graphics.fill(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFD0D0D0);
        }
    }
}
