package com.landalor.fireresistancevisuals.client.render;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

/**
 * Converts the player-facing height percentage into the vertical translation applied to first-person fire quads.
 * <p>
 * 0 percent maps to y = -0.725 and 100 percent to the vanilla y = -0.3.
 */
public final class FirstPersonFireHeight {
    public static final float VANILLA_Y = -0.3F;
    public static final float MINIMUM_Y = -0.725F;

    private static final float SCREEN_BOTTOM = -0.25F;
    private static final float SCREEN_COORDINATE_HEIGHT = 0.5F;
    private static final float QUAD_TOP_OFFSET = 0.5F;

    /**
     * vanillaY is only returned when the mod is disabled; otherwise it is ignored.
     */
    public static float configuredY(float vanillaY) {
        FireResistanceVisualsConfig config = FireResistanceVisualsConfigManager.get();
        if (!config.modEnabled()) return vanillaY;

        return yForPercent(config.firstPersonFireHeight());
    }

    /**
     * Converts the config percentage to the translation needed to place the animated quad.
     */
    public static float yForPercent(int heightPercent) {
        // Percentages outside 0..100 are clamped. 0.425 is the span from MINIMUM_Y to VANILLA_Y,
        // so 50 gives -0.725 + 0.2125 = -0.5125.
        int clampedHeight = Math.clamp(heightPercent, FireResistanceVisualsConfig.MIN_FIRST_PERSON_FIRE_HEIGHT, FireResistanceVisualsConfig.MAX_FIRST_PERSON_FIRE_HEIGHT);
        float progress = clampedHeight / 100.0F;
        return MINIMUM_Y + 0.425F * progress;
    }

    /**
     * Returns the fraction of the fire sprite, measured from its top, that is hidden below
     * the screen bottom.
     */
    public static float previewTopFraction(int heightPercent) {
        // When the top of the quad stays below the screen bottom, none of the sprite is visible.
        float quadTop = yForPercent(heightPercent) + QUAD_TOP_OFFSET;
        // At 0 percent the quad top is -0.225, so 0.05 is visible and 0.95 hidden. At 100 percent
        // the top is 0.2, so 0.9 is visible and 0.1 hidden.
        float visibleFraction = (quadTop - SCREEN_BOTTOM) / SCREEN_COORDINATE_HEIGHT;
        return 1.0F - Math.clamp(visibleFraction, 0.0F, 1.0F);
    }

    private FirstPersonFireHeight() {
    }
}
