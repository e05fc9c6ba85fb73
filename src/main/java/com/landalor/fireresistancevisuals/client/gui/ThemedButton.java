package com.landalor.fireresistancevisuals.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Plain press button drawn with the mod's theme instead of the vanilla sprite. Built like vanilla
 * buttons: create(...), then width(...), then build().
 */
final class ThemedButton extends Button {
    private static final int HEIGHT = 20;

    private ThemedButton(int width, Component message, OnPress onPress) {
        super(0, 0, width, HEIGHT, message, onPress, DEFAULT_NARRATION);
        // The theme draws its own highlight, so the vanilla highlighted sprite is never wanted.
        this.setOverrideRenderHighlightedSprite(() -> false);
    }

    /**
     * The button starts at 0,0; callers position it when they add it to the screen.
     */
    static Builder create(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        ModTheme.drawButton(graphics, this);
    }

    static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        Builder width(int width) {
            this.width = width;
            return this;
        }

        Button build() {
            return new ThemedButton(this.width, this.message, this.onPress);
        }
    }
}
