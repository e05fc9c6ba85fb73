/*
 * Draws the fire sprite from FireSpriteProvider as a small icon stretched to the widget's size.
 * The widget is inactive and adds no narration.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.render.FireSpriteProvider;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.CommonComponents;

final class FireSpriteWidget extends AbstractWidget {
    FireSpriteWidget(int width, int height) {
        super(0, 0, width, height, CommonComponents.EMPTY);
        // Inactive, so clicks and focus pass over it.
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The sprite is looked up on every frame and stretched to the widget's bounds.
        graphics.blitSprite(
                RenderPipelines.GUI_TEXTURED,
                FireSpriteProvider.getFireSprite(),
                this.getX(),
                this.getY(),
                this.getWidth(),
                this.getHeight()
        );
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
