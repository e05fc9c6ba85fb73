package com.landalor.fireresistancevisuals.client.gui;

/**
 * Defines the mutually exclusive mock entities available in the preview.
 */
enum PreviewEntity {
    /**
     * Each constant carries the translation key for its preview label.
     */
    PLAYER("dynamic_fire_visuals.preview.entity.player"),
    ZOMBIE("dynamic_fire_visuals.preview.entity.zombie");

    private final String translationKey;

    PreviewEntity(String translationKey) {
        this.translationKey = translationKey;
    }

    String translationKey() {
        return translationKey;
    }
}
