// Stand-in for Minecraft (Fabric): a text area (Enter starts a line), with a placeholder and a character limit.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends TextInputWidget {
    private final Component placeholder;
    private final boolean showBackground;

    private MultiLineEditBox(Builder builder, Font font, int width, int height, Component message) {
        super(font, builder.x, builder.y, width, height, message, true);
        this.placeholder = builder.placeholder;
        this.showBackground = builder.showBackground;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setCharacterLimit(int limit) {
        field.setCharacterLimit(limit);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (showBackground) {
            drawBox(graphics);
        }
        if (field.value().isEmpty() && placeholder != null) {
            graphics.text(font, placeholder, x + 4, y + 4, 0xFF808080);
            return;
        }
        // Unlike Minecraft, lines are neither wrapped nor scrolled and no cursor is drawn; from
        // the first line that would pass the bottom edge on, nothing is drawn.
        String[] lines = field.value().split("\n", -1);
        for (int i = 0; i < lines.length && 4 + (i + 1) * font.lineHeight <= height; i++) {
            graphics.text(font, Component.literal(lines[i]), x + 4, y + 4 + i * font.lineHeight, 0xFFE0E0E0);
        }
    }

    public static class Builder {
        private int x;
        private int y;
        private Component placeholder;
        private boolean showBackground = true;

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setPlaceholder(Component placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public MultiLineEditBox build(Font font, int width, int height, Component message) {
            return new MultiLineEditBox(this, font, width, height, message);
        }
    }
}
