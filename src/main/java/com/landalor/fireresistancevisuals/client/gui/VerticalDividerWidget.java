package com.landalor.fireresistancevisuals.client.gui;

/**
 * Vertical 1px rule between the settings column and the preview column, drawn like the panel's
 * horizontal rules.
 */
final class VerticalDividerWidget extends DividerWidget {
    VerticalDividerWidget(int height) {
        super(1, height);
    }
}
