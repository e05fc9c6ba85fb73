/*
 * Draws a plain background panel: a translucent fill with lighter top and left edges, darker
 * bottom and right edges, and an orange strip just below the top edge. It is marked inactive and
 * adds nothing to narration.
 */
package com.landalor.fireresistancevisuals.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;

final class PanelWidget extends AbstractWidget {
    private static final int BACKGROUND_COLOR = 0xB8101010;
    private static final int BORDER_COLOR = 0xFF6B6B6B;
    private static final int INNER_BORDER_COLOR = 0xFF242424;
    private static final int ACCENT_COLOR = 0xFFFF8C32;

    PanelWidget(int width, int height) {
        super(0, 0, width, height, CommonComponents.EMPTY);
        // Set inactive so the panel does not act as a control.
        active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = getX();
        int top = getY();
        int right = getRight();
        int bottom = getBottom();
        graphics.fill(left, top, right, bottom, BACKGROUND_COLOR);
        graphics.fill(left, top, right, top + 1, BORDER_COLOR);
        graphics.fill(left, bottom - 1, right, bottom, INNER_BORDER_COLOR);
        graphics.fill(left, top, left + 1, bottom, BORDER_COLOR);
        graphics.fill(right - 1, top, right, bottom, INNER_BORDER_COLOR);
        // The accent fills the two rows just inside the top border, between the side borders.
        graphics.fill(left + 1, top + 1, right - 1, top + 3, ACCENT_COLOR);
    }

    /**
     * Intentionally empty, because the panel has no content of its own to narrate.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
