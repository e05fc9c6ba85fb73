/*
 * Draws a one-pixel orange outline around another widget for 450 ms after flash() names that
 * widget. The outline itself has no size and is inactive; it only reads the target's bounds at
 * render time, so it follows the target if the target moves. Once the time runs out it draws
 * nothing until the next flash.
 */
package com.landalor.fireresistancevisuals.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.util.Util;

final class ChangedOutlineWidget extends AbstractWidget {
    private AbstractWidget target;
    private long visibleUntil;

    ChangedOutlineWidget() {
        super(0, 0, 0, 0, CommonComponents.EMPTY);
        this.active = false;
    }

    void flash(AbstractWidget target) {
        this.target = target;
        // Calling flash again replaces the target and restarts the 450 ms window.
        this.visibleUntil = Util.getMillis() + 450L;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (this.target == null || Util.getMillis() >= this.visibleUntil) {
            return;
        }

        // The outline sits one pixel outside the target's bounds, and the four fills below draw
        // its top, bottom, left and right edges.
        int left = this.target.getX() - 1;
        int top = this.target.getY() - 1;
        int right = this.target.getRight() + 1;
        int bottom = this.target.getBottom() + 1;
        int color = ModTheme.ORANGE;

        graphics.fill(left, top, right, top + 1, color);
        graphics.fill(left, bottom - 1, right, bottom, color);
        graphics.fill(left, top, left + 1, bottom, color);
        graphics.fill(right - 1, top, right, bottom, color);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
