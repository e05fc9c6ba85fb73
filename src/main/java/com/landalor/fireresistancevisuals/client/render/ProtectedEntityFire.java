package com.landalor.fireresistancevisuals.client.render;

import com.landalor.fireresistancevisuals.FireResistanceVisuals;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Decides whether fire should be hidden on creative-mode players and invulnerable entities.
 */
public final class ProtectedEntityFire {
    public static boolean shouldHide(Entity entity) {
        // Creative players are hidden even when they are not flagged invulnerable.
        if (entity instanceof Player player && player.isCreative()) return true;

        // Either the entity's own invulnerable flag or the attachment hides fire. A missing
        // attachment counts as false.
        return entity.isInvulnerable() || entity.getAttachedOrElse(FireResistanceVisuals.IS_INVULNERABLE, false);
    }

    private ProtectedEntityFire() {
    }
}
