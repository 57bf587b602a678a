// Stand-in for Minecraft (Fabric): what the two edit boxes share: a text field that keys and typed characters edit,
// drawn in a black box with a white frame while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class TextInputWidget extends AbstractWidget {
    protected final Font font;
    protected final MultilineTextField field;

    protected TextInputWidget(Font font, int x, int y, int width, int height, Component message, boolean multiline) {
        super(x, y, width, height, message);
        this.font = font;
        this.field = new MultilineTextField(multiline);
    }

    public void setValue(String text) {
        field.setValue(text);
    }

    public String getValue() {
        return field.value();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return field.keyPressed(event.key());
    }

    @Override
    public boolean charTyped(char character) {
        field.insertText(String.valueOf(character));
        return true;
    }

    protected void drawBox(GuiGraphicsExtractor graphics) {
        graphics.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
    }
}
