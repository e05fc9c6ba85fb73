/*
 * Centres a panel on the screen. The size is shrunk to leave an 8 px margin, but never below
 * 300x230 or above 620x310, and the top edge stays at least 4 px down. A 400x240 screen yields
 * 384x230 at 8,5.
 */
package com.landalor.fireresistancevisuals.client.gui;

final class ModPanelLayout {
    static final int WIDTH = 620;
    static final int HEIGHT = 310;
    static final int MARGIN = 8;

    static Bounds resolve(int screenWidth, int screenHeight) {
        int width = Math.min(WIDTH, Math.max(300, screenWidth - MARGIN * 2));
        int height = Math.min(HEIGHT, Math.max(230, screenHeight - MARGIN * 2));
        return new Bounds(
                (screenWidth - width) / 2,
                Math.max(4, (screenHeight - height) / 2),
                width,
                height
        );
    }

    private ModPanelLayout() {
    }

    record Bounds(int x, int y, int width, int height) {
        int right() {
            return x + width;
        }

        int bottom() {
            return y + height;
        }
    }
}
