package com.landalor.fireresistancevisuals.client.render;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

/**
 * Converts the player-facing opacity percentage into a color for the first-person fire quads.
 * <p>
 * The base colour is 0xE5FFFFFF (~89.8% alpha). The configured value scales that base alpha,
 * preserving the RGB channels.
 */
public final class FirstPersonFireOpacity {
    // ARGB. Alpha is 0xE5 (~89.8%)
    public static final int VANILLA_COLOR = 0xE5FFFFFF;

    /**
     * A disabled mod leaves the captured color unchanged.
     */
    public static int configuredColor(int vanillaColor) {
        FireResistanceVisualsConfig config = FireResistanceVisualsConfigManager.get();
        if (!config.modEnabled()) return vanillaColor;

        return colorForPercent(vanillaColor, config.firstPersonFireOpacity());
    }

    /**
     * Scales the alpha channel from the captured vanilla color while preserving its RGB channels.
     * */
    public static int colorForPercent(int vanillaColor, int opacityPercent) {
        // The unsigned shift gives alpha as 0..255 instead of a sign-extended negative number.
        int vanillaAlpha = vanillaColor >>> 24;
        int clampedOpacity = Math.clamp(opacityPercent, FireResistanceVisualsConfig.MIN_FIRST_PERSON_FIRE_OPACITY, FireResistanceVisualsConfig.MAX_FIRST_PERSON_FIRE_OPACITY);
        // For example, 0xE5 (229) at 50 percent is 114.5, which rounds to 115. 100 percent keeps
        // 229 and 0 gives 0.
        int adjustedAlpha = Math.round(vanillaAlpha * clampedOpacity / 100.0F);
        // Shift binds tighter than &, and & tighter than |, so the new alpha is ORed onto the
        // untouched RGB bits.
        return adjustedAlpha << 24 | vanillaColor & 0x00FFFFFF;
    }

    private FirstPersonFireOpacity() {
    }
}
