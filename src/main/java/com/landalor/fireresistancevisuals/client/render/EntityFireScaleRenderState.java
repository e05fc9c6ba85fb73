package com.landalor.fireresistancevisuals.client.render;

/**
 * Carries optional per-entity fire width and height overrides through the entity render state.
 * -1 is a sentinel value for the saved config.
 */
public interface EntityFireScaleRenderState {
    /**
     * Render-state sentinel meaning "use the saved configured values".
     */
    int USE_SAVED_CONFIG = -1;

    /**
     * Any value other than USE_SAVED_CONFIG counts as an override. EntityFireScale clamps it, so
     * -5 ends up as 25.
     */
    int fireResistanceVisuals$getEntityFireWidthOverride();
    void fireResistanceVisuals$setEntityFireWidthOverride(int percentage);

    int fireResistanceVisuals$getEntityFireHeightOverride();
    void fireResistanceVisuals$setEntityFireHeightOverride(int percentage);
}
