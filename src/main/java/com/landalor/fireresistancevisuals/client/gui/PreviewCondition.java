package com.landalor.fireresistancevisuals.client.gui;

/**
 * Identifies the mutually exclusive mock gameplay states available in the configuration preview.
 */
enum PreviewCondition {
    /**
     * Each constant carries the translation key that labels it in the preview.
     */
    NONE("dynamic_fire_visuals.preview.condition.none"),
    FIRE_RESISTANCE("dynamic_fire_visuals.preview.condition.fire_resistance");

    private final String translationKey;

    PreviewCondition(String translationKey) {
        this.translationKey = translationKey;
    }

    String translationKey() {
        return translationKey;
    }
}
