/*
 * Each lookup first reads an override from the render state, which must implement
 * EntityFireScaleRenderState or the cast fails. Any value other than the USE_SAVED_CONFIG sentinel
 * is clamped into the config range and used even when the mod is disabled. Otherwise the saved
 * percentage applies, or 100 when the mod is disabled.
 */
package com.landalor.fireresistancevisuals.client.render;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Resolves the fire width and height percentages for an entity's render state.
 */
public final class EntityFireScale {
    public static int widthPercentageFor(EntityRenderState state) {
        int override = ((EntityFireScaleRenderState) state).fireResistanceVisuals$getEntityFireWidthOverride();
        if (override != EntityFireScaleRenderState.USE_SAVED_CONFIG) {
            // An out-of-range override is pinned to the nearest bound, so 500 becomes
            // MAX_ENTITY_FIRE_WIDTH.
            return Math.clamp(override, FireResistanceVisualsConfig.MIN_ENTITY_FIRE_WIDTH, FireResistanceVisualsConfig.MAX_ENTITY_FIRE_WIDTH);
        }

        FireResistanceVisualsConfig config = FireResistanceVisualsConfigManager.get();
        return config.modEnabled() ? config.entityFireWidth() : 100;
    }

    public static int heightPercentageFor(EntityRenderState state) {
        int override = ((EntityFireScaleRenderState) state).fireResistanceVisuals$getEntityFireHeightOverride();
        if (override != EntityFireScaleRenderState.USE_SAVED_CONFIG) return Math.clamp(override, FireResistanceVisualsConfig.MIN_ENTITY_FIRE_HEIGHT, FireResistanceVisualsConfig.MAX_ENTITY_FIRE_HEIGHT);

        FireResistanceVisualsConfig config = FireResistanceVisualsConfigManager.get();
        return config.modEnabled() ? config.entityFireHeight() : 100;
    }

    private EntityFireScale() {
    }
}
