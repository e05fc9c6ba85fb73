/*
 * Shared palette and drawing helpers for custom widgets. drawButton paints a framed box and a
 * centred label whose colours depend on active and hover/focus state. drawSlider reuses it and
 * adds a progress track along the bottom. drawBox is the frame-then-fill primitive both rely on.
 */
package com.landalor.fireresistancevisuals.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;

final class ModTheme {
    static final int ORANGE = 0xFFFF8C32;
    static final int ORANGE_TEXT = 0xFFFFB347;
    static final int BORDER = 0xFF4A5052;
    static final int DISABLED_BORDER = 0xFF34383A;
    static final int BACKGROUND = 0xF0151718;
    static final int HOVER_BACKGROUND = 0xF0221A14;
    static final int DISABLED_BACKGROUND = 0xD0111213;
    static final int TEXT = 0xFFE8E8E8;
    static final int DISABLED_TEXT = 0xFF707070;

    private ModTheme() {
    }

    static void drawButton(GuiGraphicsExtractor graphics, AbstractWidget widget) {
        // Highlighting needs the widget to be both active and hovered or focused, so disabled
        // widgets never turn orange.
        boolean highlighted = widget.isHoveredOrFocused() && widget.active;
        int border = widget.active ? (highlighted ? ORANGE : BORDER) : DISABLED_BORDER;
        int background = widget.active ? (highlighted ? HOVER_BACKGROUND : BACKGROUND) : DISABLED_BACKGROUND;
        drawBox(graphics, widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(), border, background);

        Minecraft minecraft = Minecraft.getInstance();
        graphics.centeredText(
                minecraft.font,
                widget.getMessage(),
                widget.getX() + widget.getWidth() / 2,
                widget.getY() + (widget.getHeight() - minecraft.font.lineHeight + 1) / 2,
                widget.active ? (highlighted ? ORANGE_TEXT : TEXT) : DISABLED_TEXT
        );
    }

    /**
     * The track runs 5 px in from each side, 4 px above the bottom. Inactive sliders show only the
     * grey track. Otherwise the value is clamped to 0..1 and mapped along it; on a 100 px widget,
     * 0.5 puts the knob 45 px into the 90 px track.
     */
    static void drawSlider(GuiGraphicsExtractor graphics, AbstractWidget widget, double value) {
        drawButton(graphics, widget);
        int left = widget.getX() + 5;
        int right = widget.getRight() - 5;
        int y = widget.getBottom() - 4;
        graphics.fill(left, y, right, y + 2, widget.active ? 0xFF3F4446 : 0xFF292C2D);
        if (!widget.active) {
            return;
        }
        int slider = left + (int) Math.round(Math.clamp(value, 0.0D, 1.0D) * (right - left));
        graphics.fill(left, y, slider, y + 2, ORANGE);
        graphics.fill(slider - 1, y - 1, slider + 1, y + 3, ORANGE_TEXT);
    }

    /**
     * Fills the whole rectangle with the border colour and then covers it 1 px inside, leaving a 1
     * px frame.
     */
    static void drawBox(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int border, int fill) {
        graphics.fill(x, y, x + width, y + height, border);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }
}
