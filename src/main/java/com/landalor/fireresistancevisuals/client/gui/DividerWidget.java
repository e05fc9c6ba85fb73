package com.landalor.fireresistancevisuals.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;

/**
 * Horizontal 1px rule that separates the header, the content and the footer of a panel. It is
 * inactive, so it never takes clicks.
 */
class DividerWidget extends AbstractWidget {
    DividerWidget(int width) {
        this(width, 1);
    }

    DividerWidget(int width, int height) {
        super(0, 0, width, height, CommonComponents.EMPTY);
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(this.getX(), this.getY(), this.getRight(), this.getBottom(), ModTheme.BORDER);
    }

    /**
     * Left empty so screen readers skip the rule.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
