/*
 * Draws a 14-pixel status strip with the breadcrumb on the left, a bordered profile badge in the
 * centre, and the server support status right-aligned on the right. The profile name and
 * ServerSupportStatus are read again on every render, so the strip always shows current values.
 * Each render also rewrites the widget message, which is what narration reads. All three texts are
 * shortened with an ellipsis to fit their space.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.ServerSupportStatus;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

final class ConnectionStatusWidget extends AbstractWidget {
    private static final int ACCENT = 0xFFFF8C32;
    private static final int BADGE_BACKGROUND = 0xED1A0D08;
    private static final int BADGE_TEXT = 0xFFFFE8D0;

    private final Supplier<String> profileName;
    private final Component breadcrumb;

    ConnectionStatusWidget(int width, Supplier<String> profileName, Component breadcrumb) {
        super(0, 0, width, 14, Component.empty());
        this.profileName = profileName;
        this.breadcrumb = breadcrumb;
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        ServerSupportStatus.State status = ServerSupportStatus.get();
        Component statusText = Component.translatable(status.translationKey());
        String fullProfileName = this.profileName.get();
        int badgeCenter = this.getX() + this.getWidth() / 2;
        // The badge cap is a third of the width, bounded to 80..170. For example, a width of 600
        // gives 200, capped to 170, so each side gets (600-170)/2-8 = 207. A width of 150 gives
        // 50, raised to 80.
        int badgeMaxWidth = Math.min(170, Math.max(80, this.getWidth() / 3));
        int sideWidth = Math.max(20, (this.getWidth() - badgeMaxWidth) / 2 - 8);

        String breadcrumbText = this.truncate(this.breadcrumb.getString(), sideWidth);
        graphics.text(minecraft.font, breadcrumbText, this.getX(), this.getY() + 2, 0xFFAAAAAA, false);

        // Translating the badge with an empty argument measures only its fixed text. The name then
        // gets the remaining room, but never less than 12 pixels.
        String profilePrefix = Component.translatable("dynamic_fire_visuals.profile.badge", "").getString();
        String visibleName = this.truncate(fullProfileName, Math.max(12, badgeMaxWidth - minecraft.font.width(profilePrefix) - 10));
        Component badgeText = Component.translatable("dynamic_fire_visuals.profile.badge", visibleName);
        // The badge hugs its text with 10 pixels of padding, up to badgeMaxWidth. The outer fill
        // forms a one-pixel accent border around the darker inner fill.
        int badgeWidth = Math.min(badgeMaxWidth, minecraft.font.width(badgeText) + 10);
        int badgeLeft = badgeCenter - badgeWidth / 2;
        graphics.fill(badgeLeft, this.getY(), badgeLeft + badgeWidth, this.getY() + 13, ACCENT);
        graphics.fill(badgeLeft + 1, this.getY() + 1, badgeLeft + badgeWidth - 1, this.getY() + 12, BADGE_BACKGROUND);
        graphics.centeredText(minecraft.font, badgeText, badgeLeft + badgeWidth / 2, this.getY() + 2, BADGE_TEXT);

        String visibleStatus = this.truncate(statusText.getString(), sideWidth);
        graphics.text(
                minecraft.font,
                visibleStatus,
                this.getRight() - minecraft.font.width(visibleStatus),
                this.getY() + 2,
                status.color(),
                false
        );
        // Updating the message on every frame keeps the narration current with the latest name and
        // status.
        this.setMessage(Component.translatable("dynamic_fire_visuals.profile.status", fullProfileName, statusText));
    }

    /**
     * Returns the value unchanged if it fits. Otherwise it cuts the value to the width minus the
     * ellipsis width (at least 1) and appends the ellipsis.
     */
    private String truncate(String value, int width) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.font.width(value) <= width) {
            return value;
        }

        String ellipsis = "…";
        return minecraft.font.plainSubstrByWidth(value, Math.max(1, width - minecraft.font.width(ellipsis))) + ellipsis;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        narrationElementOutput.add(NarratedElementType.TITLE, this.getMessage());
    }
}
