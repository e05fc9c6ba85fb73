/*
 * Holds the client's fire-visual settings as an immutable value, with two display-mode enums and
 * four bounded integer settings. defaults() builds the starting instance, and normalized() returns
 * a copy whose modes are never null and whose integers lie within the MIN/MAX constants. Each enum
 * constant carries a translation key for its label and a tooltip key for its description. The
 * fallback modes used by normalized() are the same ones defaults() uses.
 */
package com.landalor.fireresistancevisuals.client.config;

/**
 * The canonical constructor does no checking, so an instance can hold null modes and out-of-range
 * integers until normalized() is applied.
 */
public record FireResistanceVisualsConfig(
        boolean modEnabled,
        EntityFireMode entityFireMode,
        FirstPersonFireMode firstPersonFireMode,
        int firstPersonFireHeight,
        int firstPersonFireOpacity,
        int entityFireWidth,
        int entityFireHeight
) {
    /**
     * Every default equals its maximum. The two entity settings have a floor of 25, while the
     * first-person settings may go down to 0.
     */
    public static final int DEFAULT_FIRST_PERSON_FIRE_HEIGHT = 100;
    public static final int MIN_FIRST_PERSON_FIRE_HEIGHT = 0;
    public static final int MAX_FIRST_PERSON_FIRE_HEIGHT = 100;
    public static final int DEFAULT_FIRST_PERSON_FIRE_OPACITY = 100;
    public static final int MIN_FIRST_PERSON_FIRE_OPACITY = 0;
    public static final int MAX_FIRST_PERSON_FIRE_OPACITY = 100;
    public static final int DEFAULT_ENTITY_FIRE_WIDTH = 100;
    public static final int MIN_ENTITY_FIRE_WIDTH = 25;
    public static final int MAX_ENTITY_FIRE_WIDTH = 100;
    public static final int DEFAULT_ENTITY_FIRE_HEIGHT = 100;
    public static final int MIN_ENTITY_FIRE_HEIGHT = 25;
    public static final int MAX_ENTITY_FIRE_HEIGHT = 100;

    /**
     * Every value here is already in range, so calling normalized() on this instance yields an
     * equal record.
     */
    public static FireResistanceVisualsConfig defaults() {
        return new FireResistanceVisualsConfig(
                true,
                EntityFireMode.DYNAMIC_ENTITY_FIRE,
                FirstPersonFireMode.DYNAMIC_FIRST_PERSON_FIRE_OVERLAY,
                DEFAULT_FIRST_PERSON_FIRE_HEIGHT,
                DEFAULT_FIRST_PERSON_FIRE_OPACITY,
                DEFAULT_ENTITY_FIRE_WIDTH,
                DEFAULT_ENTITY_FIRE_HEIGHT
        );
    }

    /**
     * Builds a new record and leaves this one unchanged; modEnabled is copied through as is.
     */
    public FireResistanceVisualsConfig normalized() {
        // A null mode falls back to the dynamic variant, matching defaults().
        EntityFireMode safeEntityMode = this.entityFireMode == null
                ? EntityFireMode.DYNAMIC_ENTITY_FIRE
                : this.entityFireMode;
        FirstPersonFireMode safeFirstPersonMode = this.firstPersonFireMode == null
                ? FirstPersonFireMode.DYNAMIC_FIRST_PERSON_FIRE_OVERLAY
                : this.firstPersonFireMode;
        // Each integer is pinned to its bounds; for example, a first-person height of -5 becomes 0
        // and one of 150 becomes 100.
        int safeFirstPersonFireHeight = Math.clamp(
                this.firstPersonFireHeight,
                MIN_FIRST_PERSON_FIRE_HEIGHT,
                MAX_FIRST_PERSON_FIRE_HEIGHT
        );
        int safeFirstPersonFireOpacity = Math.clamp(
                this.firstPersonFireOpacity,
                MIN_FIRST_PERSON_FIRE_OPACITY,
                MAX_FIRST_PERSON_FIRE_OPACITY
        );
        // Entity width and height cannot drop below 25; for example, 10 becomes 25 and 140 becomes
        // 100.
        int safeEntityFireWidth = Math.clamp(
                this.entityFireWidth,
                MIN_ENTITY_FIRE_WIDTH,
                MAX_ENTITY_FIRE_WIDTH
        );
        int safeEntityFireHeight = Math.clamp(
                this.entityFireHeight,
                MIN_ENTITY_FIRE_HEIGHT,
                MAX_ENTITY_FIRE_HEIGHT
        );

        return new FireResistanceVisualsConfig(
                this.modEnabled,
                safeEntityMode,
                safeFirstPersonMode,
                safeFirstPersonFireHeight,
                safeFirstPersonFireOpacity,
                safeEntityFireWidth,
                safeEntityFireHeight
        );
    }

    /**
     * Selectable entity-fire behaviours; each constant pairs an option label key with a tooltip
     * key.
     */
    public enum EntityFireMode {
        VANILLA_ENTITY_FIRE(
                "dynamic_fire_visuals.option.entity_fire.vanilla",
                "dynamic_fire_visuals.tooltip.entity_fire.vanilla"
        ),
        DYNAMIC_ENTITY_FIRE(
                "dynamic_fire_visuals.option.entity_fire.dynamic",
                "dynamic_fire_visuals.tooltip.entity_fire.dynamic"
        ),
        HIDE_ALL_PLAYER_FIRE(
                "dynamic_fire_visuals.option.entity_fire.hide_players",
                "dynamic_fire_visuals.tooltip.entity_fire.hide_players"
        ),
        HIDE_ENTITY_FIRE(
                "dynamic_fire_visuals.option.entity_fire.hide_entities",
                "dynamic_fire_visuals.tooltip.entity_fire.hide_entities"
        );

        /**
         * Both keys are fixed per constant at construction and only exposed through the accessors
         * below.
         */
        private final String translationKey;
        private final String tooltipKey;

        EntityFireMode(String translationKey, String tooltipKey) {
            this.translationKey = translationKey;
            this.tooltipKey = tooltipKey;
        }

        public String translationKey() {
            return this.translationKey;
        }

        public String tooltipKey() {
            return this.tooltipKey;
        }
    }

    /**
     * Selectable first-person overlay behaviours, built the same way as EntityFireMode with a
     * label key and a tooltip key.
     */
    public enum FirstPersonFireMode {
        VANILLA_FIRST_PERSON_FIRE_OVERLAY(
                "dynamic_fire_visuals.option.first_person_fire.vanilla",
                "dynamic_fire_visuals.tooltip.first_person_fire.vanilla"
        ),
        DYNAMIC_FIRST_PERSON_FIRE_OVERLAY(
                "dynamic_fire_visuals.option.first_person_fire.dynamic",
                "dynamic_fire_visuals.tooltip.first_person_fire.dynamic"
        ),
        HIDE_FIRST_PERSON_FIRE_OVERLAY(
                "dynamic_fire_visuals.option.first_person_fire.hide",
                "dynamic_fire_visuals.tooltip.first_person_fire.hide"
        );

        private final String translationKey;
        private final String tooltipKey;

        FirstPersonFireMode(String translationKey, String tooltipKey) {
            this.translationKey = translationKey;
            this.tooltipKey = tooltipKey;
        }

        public String translationKey() {
            return this.translationKey;
        }

        public String tooltipKey() {
            return this.tooltipKey;
        }
    }
}
