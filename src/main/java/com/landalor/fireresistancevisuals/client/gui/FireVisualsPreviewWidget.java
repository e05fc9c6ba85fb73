/*
 * Draws a live preview of the fire settings in two panes. The left pane renders a spinning player
 * or zombie model with entity fire. The right pane imitates the first-person fire overlay inside a
 * 16:9 viewport, and a status strip below sums up the result. Every setting is read through
 * suppliers on each frame, so the preview follows the current values without being rebuilt.
 * extractWidgetRenderState lays out the panes and calls the per-pane drawers, which share
 * isEntityFireVisible and isFirstPersonFireVisible with drawStatus. The only mutable state is
 * manualYaw, which dragging changes.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.render.EntityFireScaleRenderState;
import com.landalor.fireresistancevisuals.client.render.FireSpriteProvider;
import com.landalor.fireresistancevisuals.client.render.FirstPersonFireHeight;
import com.landalor.fireresistancevisuals.client.render.FirstPersonFireOpacity;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.PlayerSkin;

import org.joml.Quaternionf;
import org.joml.Vector3f;

final class FireVisualsPreviewWidget extends AbstractWidget {
    private static final int PANE_COLOR = 0xB8050505;
    private static final int PANE_BORDER = 0xFF3A3A3A;
    private static final int PANE_DIVIDER = 0xFF292929;
    private static final int VIEWPORT_COLOR = 0xE6000000;
    private static final int ACCENT_COLOR = 0xFFFF8C22;
    private static final int STATUS_COLOR = 0xA0000000;
    private static final int MUTED_TEXT_COLOR = 0xFFAAAAAA;
    private static final int SUCCESS_TEXT_COLOR = 0xFF80FF80;
    private static final int WARNING_TEXT_COLOR = 0xFFFFC75F;

    /**
     * Scale passed to graphics.entity for the model, so entity units become this many GUI pixels.
     */
    private static final float MODEL_SCALE = 38.0F;
    /**
     * Used only to derive the first-person viewport height from its width.
     */
    private static final float PREVIEW_ASPECT_RATIO = 16.0F / 9.0F;
    /**
     * Cosine of 10 degrees, about 0.985, which narrows each fire sprite relative to its height; a
     * 212 px tall sprite becomes round(208.8) = 209 px wide.
     */
    private static final float FIRE_ROTATION_COSINE = (float) Math.cos(Math.toRadians(10.0D));

    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * Built once in the constructor from the current game profile; getPlayerSkin falls back to the
     * default skin when it yields null or throws.
     */
    private final Supplier<PlayerSkin> skinLookup;
    private final BooleanSupplier modEnabled;
    private final Supplier<FireResistanceVisualsConfig.EntityFireMode> entityFireMode;
    private final Supplier<FireResistanceVisualsConfig.FirstPersonFireMode> firstPersonFireMode;
    private final IntSupplier firstPersonFireHeight;
    private final IntSupplier firstPersonFireOpacity;
    private final IntSupplier entityFireWidth;
    private final IntSupplier entityFireHeight;
    /**
     * Chooses the model (zombie or player) and, through the visibility rules, whether player-only
     * hiding applies.
     */
    private final Supplier<PreviewEntity> previewEntity;
    /**
     * FIRE_RESISTANCE hides the dynamic fire modes and adds the effect icon on the entity pane.
     */
    private final Supplier<PreviewCondition> previewCondition;

    /**
     * Degrees added by dragging on top of the time-driven spin; it is reduced with % 360 only when
     * the yaw is computed.
     */
    private float manualYaw;

    /**
     * The widget starts at 0,0 with the given size, and all settings arrive as suppliers that are
     * queried at draw time rather than copied.
     */
    FireVisualsPreviewWidget(
            int width,
            int height,
            BooleanSupplier modEnabled,
            Supplier<FireResistanceVisualsConfig.EntityFireMode> entityFireMode,
            Supplier<FireResistanceVisualsConfig.FirstPersonFireMode> firstPersonFireMode,
            IntSupplier firstPersonFireHeight,
            IntSupplier firstPersonFireOpacity,
            IntSupplier entityFireWidth,
            IntSupplier entityFireHeight,
            Supplier<PreviewEntity> previewEntity,
            Supplier<PreviewCondition> previewCondition
    ) {
        super(0, 0, width, height, Component.translatable("dynamic_fire_visuals.preview.title"));
        this.skinLookup = minecraft.getSkinManager().createLookup(minecraft.getGameProfile(), true);
        this.modEnabled = modEnabled;
        this.entityFireMode = entityFireMode;
        this.firstPersonFireMode = firstPersonFireMode;
        this.firstPersonFireHeight = firstPersonFireHeight;
        this.firstPersonFireOpacity = firstPersonFireOpacity;
        this.entityFireWidth = entityFireWidth;
        this.entityFireHeight = entityFireHeight;
        this.previewEntity = previewEntity;
        this.previewCondition = previewCondition;
    }

    /**
     * Splits the width into two equal panes with an 8 px gap and keeps the pane height between 74
     * and 148, leaving 30 px for the status line. At width 400 and height 200, each pane is (400 -
     * 8) / 2 = 196 wide and min(148, 170) = 148 tall.
     */
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int paneGap = 8;
        int paneWidth = (getWidth() - paneGap) / 2;
        int paneHeight = Math.max(74, Math.min(148, getHeight() - 30));
        int paneY = getY();
        int firstPaneX = getX();
        int secondPaneX = getX() + paneWidth + paneGap;

        drawPane(graphics, firstPaneX, paneY, paneWidth, paneHeight);
        drawPane(graphics, secondPaneX, paneY, paneWidth, paneHeight);
        drawPaneTitle(graphics, "dynamic_fire_visuals.preview.entity_model", firstPaneX, paneY, paneWidth);
        drawPaneTitle(graphics, "dynamic_fire_visuals.preview.first_person", secondPaneX, paneY, paneWidth);

        // Content starts 20 px down, below the 18 px title row and its divider, and stops 1 px
        // above the bottom border.
        int contentY = paneY + 20;
        int contentHeight = paneHeight - 21;
        drawEntityPreview(graphics, firstPaneX, contentY, paneWidth, contentHeight);
        drawFirstPersonPreview(graphics, secondPaneX, contentY, paneWidth, contentHeight);
        if (previewCondition.get() == PreviewCondition.FIRE_RESISTANCE) {
            // The 14 px icon sits 17 px from the pane's right edge, leaving a 3 px margin inside
            // it.
            drawResistanceIcon(graphics, firstPaneX + paneWidth - 17, paneY + 3);
        }
        // The status band is placed 7 px under the panes, which fits within the 30 px reserved
        // above.
        drawStatus(graphics, paneY + paneHeight + 7);
    }

    /**
     * Draw order matters: the 2 px accent strip is partly covered by the 1 px top border, so only
     * its second row stays orange, and the divider at y + 18 underlines the title.
     */
    private static void drawPane(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, PANE_COLOR);
        graphics.fill(x, y, x + width, y + 2, ACCENT_COLOR);
        graphics.fill(x, y, x + width, y + 1, PANE_BORDER);
        graphics.fill(x, y + height - 1, x + width, y + height, PANE_BORDER);
        graphics.fill(x, y, x + 1, y + height, PANE_BORDER);
        graphics.fill(x + width - 1, y, x + width, y + height, PANE_BORDER);
        graphics.fill(x + 1, y + 18, x + width - 1, y + 19, PANE_DIVIDER);
    }

    private void drawPaneTitle(GuiGraphicsExtractor graphics, String translationKey, int x, int y, int width) {
        graphics.centeredText(minecraft.font, Component.translatable(translationKey), x + width / 2, y + 6, MUTED_TEXT_COLOR);
    }

    /**
     * Builds a fresh render state on every frame, so nothing from earlier frames carries over.
     * ageInTicks is milliseconds / 50, which gives 20 ticks per second. The cast requires the
     * state to implement EntityFireScaleRenderState, or a ClassCastException is thrown.
     */
    private void drawEntityPreview(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        EntityRenderState state = createEntityRenderState();
        state.displayFireAnimation = isEntityFireVisible();
        state.ageInTicks = Util.getMillis() / 50.0F;
        EntityFireScaleRenderState scaleState = (EntityFireScaleRenderState) state;
        // When the mod is off, both overrides fall back to 100 instead of the configured width and
        // height.
        scaleState.fireResistanceVisuals$setEntityFireWidthOverride(modEnabled.getAsBoolean() ? entityFireWidth.getAsInt() : 100);
        scaleState.fireResistanceVisuals$setEntityFireHeightOverride(modEnabled.getAsBoolean() ? entityFireHeight.getAsInt() : 100);

        if (state instanceof LivingEntityRenderState livingState) {
            // The spin runs at millis / 70, about 14.3 degrees per second, plus the drag offset;
            // for example 7000 ms with manualYaw -25 gives 75 degrees.
            float yaw = ((Util.getMillis() / 70.0F) + manualYaw) % 360.0F;
            livingState.bodyRot = yaw;
            livingState.yRot = 0.0F;
            // The walk phase advances with age so the limbs swing slowly while speed stays fixed
            // at 0.08.
            livingState.walkAnimationPos = state.ageInTicks * 0.08F;
            livingState.walkAnimationSpeed = 0.08F;
        }

        // Turns the model half a turn around Z and then applies the -8 degree X tilt; the same
        // tilt is also passed on separately as the camera angle.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf cameraAngle = new Quaternionf().rotateX((float) Math.toRadians(-8.0D));
        pose.mul(cameraAngle);

        // Lifts the model by half its bounding-box height plus 0.05, which is 0.95 for a 1.8-tall
        // player, so it sits centred in the pane.
        Vector3f translation = new Vector3f(0.0F, state.boundingBoxHeight / 2.0F + 0.05F, 0.0F);
        int inset = 1;
        int entityPreviewLeft = x + inset;
        int entityPreviewTop = y + inset;
        int entityPreviewRight = x + width - inset;
        int entityPreviewBottom = y + height - inset;
        // The scissor, 1 px inside the content area, keeps the spinning model from drawing over
        // the pane border.
        graphics.enableScissor(entityPreviewLeft, entityPreviewTop, entityPreviewRight, entityPreviewBottom);
        graphics.entity(state, MODEL_SCALE, translation, pose, cameraAngle, entityPreviewLeft, entityPreviewTop, entityPreviewRight, entityPreviewBottom);
        graphics.disableScissor();
    }

    /**
     * Any preview entity other than ZOMBIE produces a player avatar with every skin layer switched
     * on.
     */
    private EntityRenderState createEntityRenderState() {
        if (previewEntity.get() == PreviewEntity.ZOMBIE) {
            ZombieRenderState zombieState = new ZombieRenderState();
            initializeDimensions(zombieState, EntityTypes.ZOMBIE);
            return zombieState;
        }

        AvatarRenderState avatarState = new AvatarRenderState();
        avatarState.entityType = EntityTypes.PLAYER;
        avatarState.skin = getPlayerSkin();
        avatarState.showHat = true;
        avatarState.showJacket = true;
        avatarState.showLeftPants = true;
        avatarState.showRightPants = true;
        avatarState.showLeftSleeve = true;
        avatarState.showRightSleeve = true;
        initializeDimensions(avatarState, EntityTypes.PLAYER);
        return avatarState;
    }

    /**
     * Both a null result and a RuntimeException from the lookup fall back to the default skin for
     * the local game profile.
     */
    private PlayerSkin getPlayerSkin() {
        try {
            PlayerSkin skin = skinLookup.get();
            return skin != null ? skin : DefaultPlayerSkin.get(minecraft.getGameProfile());
        } catch (RuntimeException exception) {
            return DefaultPlayerSkin.get(minecraft.getGameProfile());
        }
    }

    /**
     * Copies the type's default size into the state; drawEntityPreview reads boundingBoxHeight
     * from it for the vertical offset.
     */
    private static void initializeDimensions(EntityRenderState state, EntityType<?> entityType) {
        EntityDimensions dimensions = entityType.getDimensions();
        state.entityType = entityType;
        state.boundingBoxWidth = dimensions.width();
        state.boundingBoxHeight = dimensions.height();
        state.eyeHeight = dimensions.eyeHeight();
    }

    /**
     * The viewport is the content width minus 4 px on each side, with height = width / (16/9), at
     * least 1 and at most the content height - 4. A 196 px pane gives 188 wide and round(105.75) =
     * 106 tall, which is then centred in both directions.
     */
    private void drawFirstPersonPreview(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        int viewportMargin = 4;
        int viewportWidth = width - viewportMargin * 2;
        int viewportHeight = Math.min(height - viewportMargin, Math.max(1, Math.round(viewportWidth / PREVIEW_ASPECT_RATIO)));
        int viewportX = x + (width - viewportWidth) / 2;
        int viewportY = y + (height - viewportHeight) / 2;
        graphics.fill(viewportX, viewportY, viewportX + viewportWidth, viewportY + viewportHeight, VIEWPORT_COLOR);

        // When the overlay would be hidden, only the text and the border are drawn, with no fire.
        if (!isFirstPersonFireVisible()) {
            graphics.centeredText(minecraft.font, Component.translatable("dynamic_fire_visuals.preview.hidden"), viewportX + viewportWidth / 2, viewportY + viewportHeight / 2 - minecraft.font.lineHeight / 2, SUCCESS_TEXT_COLOR);
            drawViewportBorder(graphics, viewportX, viewportY, viewportWidth, viewportHeight);
            return;
        }

        // Both percentages are forced to 100 while the mod is off.
        int heightPercentage = modEnabled.getAsBoolean() ? firstPersonFireHeight.getAsInt() : 100;
        int opacityPercentage = modEnabled.getAsBoolean() ? firstPersonFireOpacity.getAsInt() : 100;
        // The covered top fraction sets where the fire starts, but fireTop is capped so that at
        // least 5% of the viewport, and at least 1 px, still shows fire. With a 106 px viewport
        // that is ceil(5.3) = 6 px, so fireTop is at most viewportY + 100.
        float coveredTop = FirstPersonFireHeight.previewTopFraction(heightPercentage);
        int visiblePixels = Math.max(1, (int) Math.ceil(viewportHeight * 0.05F));
        int fireTop = Math.min(viewportY + (int) Math.floor(viewportHeight * coveredTop), viewportY + viewportHeight - visiblePixels);
        // Each sprite is twice the viewport height, so it always runs past the bottom edge and the
        // scissor trims it.
        int fireHeight = Math.max(1, viewportHeight * 2);
        int fireWidth = Math.max(1, Math.round(fireHeight * FIRE_ROTATION_COSINE));
        int centerX = viewportX + viewportWidth / 2;
        // The two copies sit 48% of the viewport height either side of centre; 106 px gives an
        // offset of round(50.88) = 51.
        int sideOffset = Math.round(viewportHeight * 0.48F);
        int leftFireX = centerX - sideOffset - fireWidth / 2;
        int rightFireX = centerX + sideOffset - fireWidth / 2;
        // The opacity percentage becomes the tint colour for both sprites.
        int opacityTint = FirstPersonFireOpacity.colorForPercent(FirstPersonFireOpacity.VANILLA_COLOR, opacityPercentage);

        // Each sprite is clipped to its own half of the viewport, so the two flames never overlap
        // in the middle.
        int half = viewportX + viewportWidth / 2;
        graphics.enableScissor(viewportX, viewportY, half, viewportY + viewportHeight);
        graphics.blitSprite(
                RenderPipelines.GUI_TEXTURED, FireSpriteProvider.getFireSprite(), leftFireX, fireTop, fireWidth, fireHeight, opacityTint);
        graphics.disableScissor();

        graphics.enableScissor(half, viewportY, viewportX + viewportWidth, viewportY + viewportHeight);
        graphics.blitSprite(
                RenderPipelines.GUI_TEXTURED, FireSpriteProvider.getFireSprite(), rightFireX, fireTop, fireWidth, fireHeight, opacityTint);
        graphics.disableScissor();

        // The border is drawn last so it stays on top of the fire.
        drawViewportBorder(graphics, viewportX, viewportY, viewportWidth, viewportHeight);
    }

    private static void drawViewportBorder(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + 1, PANE_BORDER);
        graphics.fill(x, y + height - 1, x + width, y + height, PANE_BORDER);
        graphics.fill(x, y, x + 1, y + height, PANE_BORDER);
        graphics.fill(x + width - 1, y, x + width, y + height, PANE_BORDER);
    }

    private static void drawResistanceIcon(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Hud.getMobEffectSprite(MobEffects.FIRE_RESISTANCE), x, y, 14, 14);
    }

    /**
     * The background band pads one text line by 3 px above and below. With the mod off, only a
     * muted message is shown. Otherwise a summary combines the entity state with either the
     * configured first-person opacity or "hidden".
     */
    private void drawStatus(GuiGraphicsExtractor graphics, int y) {
        int statusX = getX() + 4;
        int statusRight = getRight() - 4;
        graphics.fill(statusX, y - 3, statusRight, y + minecraft.font.lineHeight + 3, STATUS_COLOR);

        if (!modEnabled.getAsBoolean()) {
            graphics.centeredText(minecraft.font, Component.translatable("dynamic_fire_visuals.preview.status.mod_disabled"), getX() + getWidth() / 2, y, MUTED_TEXT_COLOR);
            return;
        }

        Component entityStatus = Component.translatable(isEntityFireVisible()
                ? "dynamic_fire_visuals.preview.status.visible"
                : "dynamic_fire_visuals.preview.status.hidden");
        Component firstPersonStatus = isFirstPersonFireVisible()
                ? Component.translatable("dynamic_fire_visuals.preview.status.opacity", firstPersonFireOpacity.getAsInt())
                : Component.translatable("dynamic_fire_visuals.preview.status.hidden");
        Component status = Component.translatable("dynamic_fire_visuals.preview.status.summary", entityStatus, firstPersonStatus);
        graphics.centeredText(minecraft.font, status, getX() + getWidth() / 2, y, 0xFFE0E0E0);

        // Dynamic fire on non-player entities needs the server side; show a notice when previewing it
        if (previewEntity.get() == PreviewEntity.ZOMBIE
                && entityFireMode.get() == FireResistanceVisualsConfig.EntityFireMode.DYNAMIC_ENTITY_FIRE) {
            // The notice sits on a second band one pixel under the status line, with a 2 px
            // warning-coloured bar on its left edge.
            int noticeY = y + minecraft.font.lineHeight + 1;
            int noticeLeft = getX() + 4;
            int noticeRight = getRight() - 4;
            graphics.fill(noticeLeft, noticeY, noticeRight, noticeY + minecraft.font.lineHeight + 4, STATUS_COLOR);
            graphics.fill(getX() + 4, noticeY, getX() + 6, noticeY + minecraft.font.lineHeight + 4, WARNING_TEXT_COLOR);
            graphics.centeredText(
                    minecraft.font,
                    Component.translatable("dynamic_fire_visuals.preview.status.server_required"),
                    getX() + getWidth() / 2,
                    noticeY + 2,
                    WARNING_TEXT_COLOR
            );
        }
    }

    /**
     * With the mod off this always matches vanilla and reports fire as visible. The switch
     * expression covers every EntityFireMode, so adding a constant will not compile until it is
     * handled here. HIDE_ALL_PLAYER_FIRE hides fire only while the player model is previewed.
     */
    private boolean isEntityFireVisible() {
        if (!modEnabled.getAsBoolean()) {
            return true;
        }
        return switch (entityFireMode.get()) {
            case VANILLA_ENTITY_FIRE -> true;
            case DYNAMIC_ENTITY_FIRE -> previewCondition.get() != PreviewCondition.FIRE_RESISTANCE;
            case HIDE_ALL_PLAYER_FIRE -> previewEntity.get() != PreviewEntity.PLAYER;
            case HIDE_ENTITY_FIRE -> false;
        };
    }

    /**
     * Same rules as the entity check: vanilla behaviour when the mod is off, and DYNAMIC hides the
     * overlay only under fire resistance.
     */
    private boolean isFirstPersonFireVisible() {
        if (!modEnabled.getAsBoolean()) {
            return true;
        }
        return switch (firstPersonFireMode.get()) {
            case VANILLA_FIRST_PERSON_FIRE_OVERLAY -> true;
            case DYNAMIC_FIRST_PERSON_FIRE_OVERLAY -> previewCondition.get() != PreviewCondition.FIRE_RESISTANCE;
            case HIDE_FIRST_PERSON_FIRE_OVERLAY -> false;
        };
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double offsetX, double offsetY) {
        // Each horizontal pixel dragged turns the model by 2.5 degrees against the drag direction;
        // a 10 px drag to the right lowers manualYaw by 25.
        manualYaw -= (float) offsetX * 2.5F;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // Narrates the pane title followed by a usage hint.
        output.add(NarratedElementType.TITLE, getMessage());
        output.add(NarratedElementType.USAGE, Component.translatable("dynamic_fire_visuals.narration.preview"));
    }
}
