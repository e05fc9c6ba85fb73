package com.landalor.fireresistancevisuals.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;

/**
 * Vertical 1px rule between the settings column and the preview column. It is inactive, so it
 * never takes clicks.
 */
final class VerticalDividerWidget extends AbstractWidget {
    VerticalDividerWidget(int height) {
        super(0, 0, 1, height, CommonComponents.EMPTY);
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
