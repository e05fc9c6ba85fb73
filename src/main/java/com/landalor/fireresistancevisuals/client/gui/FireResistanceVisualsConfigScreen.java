/*
 * Edits a draft copy of the fire visual settings and hands each change straight to a save handler,
 * so edits take effect while the screen is still open. The public constructor edits the stored
 * active config, saves through the config manager and shows the profile manager; forProfile edits
 * a given profile's config with a caller-supplied handler and shows a Back button instead. init
 * lays out the panel. It switches to a two-column layout when the panel is short and adds a live
 * preview column only when there is room. Every control first writes a draft field, then calls
 * updateAvailability, then calls applyDraftToRuntime. Closing flushes any pending save and returns
 * to the parent screen.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class FireResistanceVisualsConfigScreen extends Screen {
    /**
     * Default width given to new controls; addOptionRow also uses it as the upper bound when it
     * resizes a control.
     */
    private static final int CONTROL_WIDTH = 130;
    private static final int FOOTER_BUTTON_WIDTH = 90;
    /**
     * Panel width below which the preview column is left out and the settings take the full
     * content width.
     */
    private static final int PREVIEW_MINIMUM_WIDTH = 520;

    private final Screen parent;
    private final String profileName;
    /**
     * True only for screens made by the public constructor. It picks the breadcrumb text and the
     * footer buttons (Profiles and Done, or a single Back button), and it lets openProfileManager
     * proceed.
     */
    private final boolean showProfileManager;
    /**
     * Receives the normalized draft after every settings change. The Boolean is true only when the
     * mod-enabled toggle changes.
     */
    private final BiConsumer<FireResistanceVisualsConfig, Boolean> saveHandler;

    /**
     * Draft values are copied from the config once, in the constructor. Controls change only these
     * fields, and the preview reads them through suppliers, so nothing needs rebuilding after an
     * edit.
     */
    private boolean draftModEnabled;
    private FireResistanceVisualsConfig.EntityFireMode draftEntityFireMode;
    private FireResistanceVisualsConfig.FirstPersonFireMode draftFirstPersonFireMode;
    private int draftFirstPersonFireHeight;
    private int draftFirstPersonFireOpacity;
    private int draftEntityFireWidth;
    private int draftEntityFireHeight;
    /**
     * Preview selectors change only what the preview widget shows; they are never part of the
     * config passed to saveHandler.
     */
    private PreviewEntity previewEntity = PreviewEntity.PLAYER;
    private PreviewCondition previewCondition = PreviewCondition.NONE;

    private ThemedCycleButton<FireResistanceVisualsConfig.EntityFireMode> entityFireButton;
    private ThemedCycleButton<FireResistanceVisualsConfig.FirstPersonFireMode> firstPersonFireButton;
    private PercentageSlider entityFireWidthSlider;
    private PercentageSlider entityFireHeightSlider;
    private PercentageSlider fireHeightSlider;
    private PercentageSlider fireOpacitySlider;

    public FireResistanceVisualsConfigScreen(Screen parent) {
        this(
                parent,
                FireResistanceVisualsConfigManager.getStoredActiveConfig(),
                FireResistanceVisualsConfigManager.getActiveProfileName(),
                true,
                FireResistanceVisualsConfigManager::saveActive
        );
    }

    /**
     * Opens the editor for one named profile. It hides the profile manager, and every change goes
     * to the given handler instead of the active config.
     */
    static FireResistanceVisualsConfigScreen forProfile(
            Screen parent,
            String profileName,
            FireResistanceVisualsConfig config,
            BiConsumer<FireResistanceVisualsConfig, Boolean> saveHandler
    ) {
        return new FireResistanceVisualsConfigScreen(parent, config, profileName, false, saveHandler);
    }

    private FireResistanceVisualsConfigScreen(
            Screen parent,
            FireResistanceVisualsConfig config,
            String profileName,
            boolean showProfileManager,
            BiConsumer<FireResistanceVisualsConfig, Boolean> saveHandler
    ) {
        super(Component.translatable("dynamic_fire_visuals.config.title"));
        this.parent = parent;
        this.profileName = profileName;
        this.showProfileManager = showProfileManager;
        this.saveHandler = saveHandler;

        // The config must be non-null. Its values are unpacked into mutable fields, and each later
        // edit builds a fresh config in currentDraft instead of changing this one.
        this.draftModEnabled = config.modEnabled();
        this.draftEntityFireMode = config.entityFireMode();
        this.draftFirstPersonFireMode = config.firstPersonFireMode();
        this.draftFirstPersonFireHeight = config.firstPersonFireHeight();
        this.draftFirstPersonFireOpacity = config.firstPersonFireOpacity();
        this.draftEntityFireWidth = config.entityFireWidth();
        this.draftEntityFireHeight = config.entityFireHeight();
    }

    @Override
    protected void init() {
        ModPanelLayout.Bounds panel = ModPanelLayout.resolve(this.width, this.height);
        int panelWidth = panel.width();
        int panelHeight = panel.height();
        int left = panel.x();
        int top = panel.y();
        // Panels shorter than 290 px use the compact two-column layout, and they never show the
        // preview, whatever their width.
        boolean compactHeight = panelHeight < 290;
        boolean showPreview = !compactHeight && panelWidth >= PREVIEW_MINIMUM_WIDTH;

        addAt(new PanelWidget(panelWidth, panelHeight), left, top);
        addAt(new FireSpriteWidget(14, 14), left + 14, top + 9);
        addAt(new StringWidget(panelWidth - 48, 14, this.title, this.font), left + 34, top + 10);
        // The breadcrumb names the profile only in profile-editing mode; the settings breadcrumb
        // takes no argument.
        Component breadcrumb = showProfileManager
                ? Component.translatable("dynamic_fire_visuals.breadcrumb.settings")
                : Component.translatable("dynamic_fire_visuals.breadcrumb.profile_visuals", profileName);
        addAt(new ConnectionStatusWidget(
                panelWidth - 28,
                () -> profileName,
                breadcrumb
        ), left + 14, top + 30);
        addAt(new DividerWidget(panelWidth - 24), left + 12, top + 48);

        int contentLeft = left + 14;
        // With a preview, the settings column gets half of what is left after 42 px of margins and
        // gutter, e.g. panelWidth 560 gives (560 - 42) / 2 = 259. Without a preview it spans the
        // panel minus 14 px on each side.
        int contentWidth = showPreview ? (panelWidth - 42) / 2 : panelWidth - 28;
        int y = top + 58;

        addSectionHeading("dynamic_fire_visuals.section.general", contentLeft, y, contentWidth);
        addOptionRow("dynamic_fire_visuals.option.mod_enabled", createModEnabledButton(CONTROL_WIDTH), contentLeft, y + 12, contentWidth);

        // The controls are built before the layout branch so that both layouts place the same
        // instances. They are stored in fields so that updateAvailability can change their active
        // state later.
        entityFireButton = createEntityFireButton();
        entityFireWidthSlider = createSlider(
                draftEntityFireWidth,
                FireResistanceVisualsConfig.MIN_ENTITY_FIRE_WIDTH,
                FireResistanceVisualsConfig.MAX_ENTITY_FIRE_WIDTH,
                FireResistanceVisualsConfig.DEFAULT_ENTITY_FIRE_WIDTH,
                "dynamic_fire_visuals.tooltip.entity_fire_width",
                "dynamic_fire_visuals.narration.entity_fire_width",
                value -> {
                    draftEntityFireWidth = value;
                    applyDraftToRuntime();
                }
        );
        entityFireHeightSlider = createSlider(
                draftEntityFireHeight,
                FireResistanceVisualsConfig.MIN_ENTITY_FIRE_HEIGHT,
                FireResistanceVisualsConfig.MAX_ENTITY_FIRE_HEIGHT,
                FireResistanceVisualsConfig.DEFAULT_ENTITY_FIRE_HEIGHT,
                "dynamic_fire_visuals.tooltip.entity_fire_height",
                "dynamic_fire_visuals.narration.entity_fire_height",
                value -> {
                    draftEntityFireHeight = value;
                    applyDraftToRuntime();
                }
        );

        firstPersonFireButton = createFirstPersonFireButton();
        fireHeightSlider = createSlider(
                draftFirstPersonFireHeight,
                FireResistanceVisualsConfig.MIN_FIRST_PERSON_FIRE_HEIGHT,
                FireResistanceVisualsConfig.MAX_FIRST_PERSON_FIRE_HEIGHT,
                FireResistanceVisualsConfig.DEFAULT_FIRST_PERSON_FIRE_HEIGHT,
                "dynamic_fire_visuals.tooltip.first_person_fire_height",
                "dynamic_fire_visuals.narration.first_person_fire_height",
                value -> {
                    draftFirstPersonFireHeight = value;
                    applyDraftToRuntime();
                }
        );
        fireOpacitySlider = createSlider(
                draftFirstPersonFireOpacity,
                FireResistanceVisualsConfig.MIN_FIRST_PERSON_FIRE_OPACITY,
                FireResistanceVisualsConfig.MAX_FIRST_PERSON_FIRE_OPACITY,
                FireResistanceVisualsConfig.DEFAULT_FIRST_PERSON_FIRE_OPACITY,
                "dynamic_fire_visuals.tooltip.first_person_fire_opacity",
                "dynamic_fire_visuals.narration.first_person_fire_opacity",
                value -> {
                    draftFirstPersonFireOpacity = value;
                    applyDraftToRuntime();
                }
        );

        // Compact mode places the entity column and the first-person column side by side. For
        // example, contentWidth 300 gives compactWidth (300 - 12) / 2 = 144, so the right column
        // starts at contentLeft + 156. The mode buttons span the whole column width with no label
        // row.
        if (compactHeight) {
            int compactGap = 12;
            int compactWidth = (contentWidth - compactGap) / 2;
            int rightX = contentLeft + compactWidth + compactGap;
            // Starting at y + 41 leaves room for the General heading and the mod toggle row, which
            // starts at y + 12 and is 20 px high.
            int compactY = y + 41;
            addSectionHeading("dynamic_fire_visuals.section.entity_flames", contentLeft, compactY, compactWidth);
            entityFireButton.setWidth(compactWidth);
            addAt(entityFireButton, contentLeft, compactY + 12);
            addCompactOptionRow("dynamic_fire_visuals.option.entity_fire_width.compact", entityFireWidthSlider, contentLeft, compactY + 35, compactWidth);
            addCompactOptionRow("dynamic_fire_visuals.option.entity_fire_height.compact", entityFireHeightSlider, contentLeft, compactY + 58, compactWidth);
            addSectionHeading("dynamic_fire_visuals.section.first_person", rightX, compactY, compactWidth);
            firstPersonFireButton.setWidth(compactWidth);
            addAt(firstPersonFireButton, rightX, compactY + 12);
            addCompactOptionRow("dynamic_fire_visuals.option.first_person_fire_height.compact", fireHeightSlider, rightX, compactY + 35, compactWidth);
            addCompactOptionRow("dynamic_fire_visuals.option.first_person_fire_opacity.compact", fireOpacitySlider, rightX, compactY + 58, compactWidth);
        } else {
            // In the full layout, option rows are 23 px apart. Each section heading sits 12 px
            // above its first row, and there is an extra gap between the two sections.
            addSectionHeading("dynamic_fire_visuals.section.entity_flames", contentLeft, y + 41, contentWidth);
            addOptionRow("dynamic_fire_visuals.option.entity_fire", entityFireButton, contentLeft, y + 53, contentWidth);
            addOptionRow("dynamic_fire_visuals.option.entity_fire_width", entityFireWidthSlider, contentLeft, y + 76, contentWidth);
            addOptionRow("dynamic_fire_visuals.option.entity_fire_height", entityFireHeightSlider, contentLeft, y + 99, contentWidth);
            addSectionHeading("dynamic_fire_visuals.section.first_person", contentLeft, y + 128, contentWidth);
            addOptionRow("dynamic_fire_visuals.option.first_person_fire", firstPersonFireButton, contentLeft, y + 140, contentWidth);
            addOptionRow("dynamic_fire_visuals.option.first_person_fire_height", fireHeightSlider, contentLeft, y + 163, contentWidth);
            addOptionRow("dynamic_fire_visuals.option.first_person_fire_opacity", fireOpacitySlider, contentLeft, y + 186, contentWidth);
        }

        if (showPreview) {
            // The divider sits 7 px to the right of the settings column and is 203 px tall, which
            // reaches past the last full-layout row at y + 186.
            int dividerX = contentLeft + contentWidth + 7;
            addAt(new VerticalDividerWidget(203), dividerX, y);

            int previewLeft = dividerX + 9;
            // The preview fills the space up to 14 px from the panel's right edge. For example,
            // left 0 and panelWidth 560 give contentLeft 14, contentWidth 259, dividerX 280,
            // previewLeft 289 and previewWidth 560 - 14 - 289 = 257.
            int previewWidth = left + panelWidth - 14 - previewLeft;
            addSectionHeading("dynamic_fire_visuals.preview.title", previewLeft, y, previewWidth);
            // The two selector buttons share the preview width with a 6 px gap, e.g. 257 gives
            // (257 - 6) / 2 = 125 each.
            int selectorWidth = (previewWidth - 6) / 2;
            addAt(createPreviewEntityButton(selectorWidth), previewLeft, y + 12);
            addAt(createPreviewConditionButton(selectorWidth), previewLeft + selectorWidth + 6, y + 12);
            // Every value is passed as a supplier, so the preview always draws the current drafts
            // and selector choices without being rebuilt.
            addAt(new FireVisualsPreviewWidget(
                    previewWidth,
                    165,
                    () -> draftModEnabled,
                    () -> draftEntityFireMode,
                    () -> draftFirstPersonFireMode,
                    () -> draftFirstPersonFireHeight,
                    () -> draftFirstPersonFireOpacity,
                    () -> draftEntityFireWidth,
                    () -> draftEntityFireHeight,
                    () -> previewEntity,
                    () -> previewCondition
            ), previewLeft, y + 38);
        }

        // The footer row sits 35 px above the panel bottom, and its divider 8 px higher.
        int footerY = top + panelHeight - 35;
        addAt(new DividerWidget(panelWidth - 24), left + 12, footerY - 8);
        if (showProfileManager) {
            addAt(createProfilesButton(CONTROL_WIDTH), left + 14, footerY);
            addAt(
                    ThemedButton.create(CommonComponents.GUI_DONE, button -> saveAndClose())
                            .width(FOOTER_BUTTON_WIDTH)
                            .build(),
                    left + panelWidth - 14 - FOOTER_BUTTON_WIDTH,
                    footerY
            );
        } else {
            // Profile editing shows only a 100 px Back button, centred on the panel. It closes
            // through onClose, just like Done does.
            addAt(
                    ThemedButton.create(
                            Component.translatable("dynamic_fire_visuals.navigation.back"),
                            button -> onClose()
                    ).width(100).build(),
                    left + panelWidth / 2 - 50,
                    footerY
            );
        }
        // Runs after all controls exist, so the sliders start with an active state that matches
        // the loaded drafts. It also runs again on every re-init, for example after a resize.
        updateAvailability();
    }

    private void addSectionHeading(String translationKey, int x, int y, int width) {
        Objects.requireNonNull(this.font);
        addAt(new StringWidget(width, 9, Component.translatable(translationKey).withStyle(ChatFormatting.GOLD), this.font), x, y);
    }

    private void addOptionRow(String labelKey, AbstractWidget control, int x, int y, int rowWidth) {
        // The control takes half the row, clamped to the range 94 to CONTROL_WIDTH, and is
        // right-aligned; the label gets the rest less 8 px, with a minimum of 64. For example,
        // rowWidth 259 gives a 129 px control and a 122 px label, while rowWidth 300 caps the
        // control at 130.
        int controlWidth = Math.min(CONTROL_WIDTH, Math.max(94, rowWidth / 2));
        int labelWidth = Math.max(64, rowWidth - controlWidth - 8);
        addAt(new StringWidget(labelWidth, 20, Component.translatable(labelKey), this.font), x, y);
        control.setWidth(controlWidth);
        addAt(control, x + rowWidth - controlWidth, y);
    }

    private void addCompactOptionRow(String labelKey, AbstractWidget control, int x, int y, int rowWidth) {
        // The compact control is clamped between 64 and 80 px and the label keeps at least 30 px.
        // For example, rowWidth 144 gives a 72 px control and a 66 px label.
        int controlWidth = Math.min(80, Math.max(64, rowWidth / 2));
        int labelWidth = Math.max(30, rowWidth - controlWidth - 6);
        addAt(new StringWidget(labelWidth, 20, Component.translatable(labelKey), this.font), x, y);
        control.setWidth(controlWidth);
        addAt(control, x + rowWidth - controlWidth, y);
    }

    private PercentageSlider createSlider(
            int value,
            int minimum,
            int maximum,
            int defaultValue,
            String tooltipKey,
            String narrationKey,
            IntConsumer changed
    ) {
        // Every slider starts at CONTROL_WIDTH and is resized by the row helper that places it.
        // All sliders share the same percentage label keys; only the tooltip, narration, range and
        // default differ.
        return new PercentageSlider(
                CONTROL_WIDTH,
                value,
                minimum,
                maximum,
                defaultValue,
                "dynamic_fire_visuals.option.percentage",
                "dynamic_fire_visuals.option.percentage.vanilla",
                tooltipKey,
                narrationKey,
                changed
        );
    }

    /**
     * The only control that passes true to applyDraftToRuntime, so turning the mod on or off also
     * sends the session-override flag to the save handler.
     */
    private ThemedCycleButton<Boolean> createModEnabledButton(int width) {
        return new ThemedCycleButton<>(
                width,
                Component.translatable("dynamic_fire_visuals.option.mod_enabled"),
                draftModEnabled,
                List.of(true, false),
                value -> Component.translatable(value ? "options.on" : "options.off"),
                null,
                true,
                (button, value) -> {
                    draftModEnabled = value;
                    // Availability is recomputed before saving because the mod toggle changes
                    // which sliders are active.
                    updateAvailability();
                    applyDraftToRuntime(true);
                }
        );
    }

    private Button createProfilesButton(int width) {
        Button button = ThemedButton.create(
                Component.translatable(showProfileManager
                        ? "dynamic_fire_visuals.profile.manage"
                        : "dynamic_fire_visuals.profile.editing"),
                pressed -> openProfileManager()
        ).width(width).build();
        // This is only called when showProfileManager is true, so the button is always active in
        // practice.
        button.active = showProfileManager;
        return button;
    }

    /**
     * Builds a snapshot in which the active config is replaced by the current draft, so the
     * profile screen sees the edits made here. With no active profile id, the draft becomes the
     * global settings. Otherwise the draft replaces that profile's config but keeps its name and
     * hotkey. If the id is missing from the map, the snapshot is passed on unchanged.
     */
    private void openProfileManager() {
        if (!showProfileManager) {
            return;
        }
        FireResistanceVisualsConfigManager.ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
        String activeId = FireResistanceVisualsConfigManager.getActiveProfileId().orElse(null);
        if (activeId == null) {
            document = new FireResistanceVisualsConfigManager.ProfileDocument(
                    currentDraft(),
                    document.defaultHotkey(),
                    document.profiles(),
                    document.serverAssignments()
            );
        } else {
            LinkedHashMap<String, FireResistanceVisualsConfigManager.ServerProfile> profiles =
                    new LinkedHashMap<>(document.profiles());
            FireResistanceVisualsConfigManager.ServerProfile active = profiles.get(activeId);
            if (active != null) {
                profiles.put(activeId, new FireResistanceVisualsConfigManager.ServerProfile(active.name(), currentDraft(), active.hotkey()));
                document = new FireResistanceVisualsConfigManager.ProfileDocument(
                        document.globalSettings(),
                        document.defaultHotkey(),
                        profiles,
                        document.serverAssignments()
                );
            }
        }
        // This screen becomes the parent of the profile screen.
        minecraft.gui.setScreen(new ServerProfilesScreen(this, document));
    }

    private ThemedCycleButton<FireResistanceVisualsConfig.EntityFireMode> createEntityFireButton() {
        return new ThemedCycleButton<>(
                CONTROL_WIDTH,
                Component.translatable("dynamic_fire_visuals.option.entity_fire"),
                draftEntityFireMode,
                List.of(FireResistanceVisualsConfig.EntityFireMode.values()),
                mode -> Component.translatable(mode.translationKey()),
                mode -> Tooltip.create(Component.translatable(mode.tooltipKey())),
                true,
                (button, value) -> {
                    // The entity mode decides whether the width and height sliders are active, so
                    // availability is refreshed before the draft is pushed.
                    draftEntityFireMode = value;
                    updateAvailability();
                    applyDraftToRuntime();
                }
        );
    }

    private ThemedCycleButton<FireResistanceVisualsConfig.FirstPersonFireMode> createFirstPersonFireButton() {
        return new ThemedCycleButton<>(
                CONTROL_WIDTH,
                Component.translatable("dynamic_fire_visuals.option.first_person_fire"),
                draftFirstPersonFireMode,
                List.of(FireResistanceVisualsConfig.FirstPersonFireMode.values()),
                mode -> Component.translatable(mode.translationKey()),
                mode -> Tooltip.create(Component.translatable(mode.tooltipKey())),
                true,
                (button, value) -> {
                    draftFirstPersonFireMode = value;
                    updateAvailability();
                    applyDraftToRuntime();
                }
        );
    }

    /**
     * The preview selectors only change the preview fields. Unlike the settings controls, they
     * never call updateAvailability or the save handler.
     */
    private ThemedCycleButton<PreviewEntity> createPreviewEntityButton(int width) {
        return new ThemedCycleButton<>(
                width,
                Component.translatable("dynamic_fire_visuals.preview.control.entity"),
                previewEntity,
                List.of(PreviewEntity.values()),
                value -> Component.translatable(value.translationKey()),
                null,
                false,
                (button, value) -> previewEntity = value
        );
    }

    private ThemedCycleButton<PreviewCondition> createPreviewConditionButton(int width) {
        return new ThemedCycleButton<>(
                width,
                Component.translatable("dynamic_fire_visuals.preview.control.condition"),
                previewCondition,
                List.of(PreviewCondition.values()),
                value -> Component.translatable(value.translationKey()),
                null,
                false,
                (button, value) -> previewCondition = value
        );
    }

    /**
     * Returns early until init has created every control. The mode buttons always stay active.
     * Each pair of sliders is active when the mod is disabled or its mode is not the hide mode.
     * For example, with the mod enabled and HIDE_ENTITY_FIRE selected, only the entity width and
     * height sliders are inactive; with the mod disabled, all sliders are active.
     */
    private void updateAvailability() {
        if (entityFireButton == null
                || firstPersonFireButton == null
                || entityFireWidthSlider == null
                || entityFireHeightSlider == null
                || fireHeightSlider == null
                || fireOpacitySlider == null) {
            return;
        }

        entityFireButton.active = true;
        boolean entityFlamesVisible = !draftModEnabled
                || draftEntityFireMode != FireResistanceVisualsConfig.EntityFireMode.HIDE_ENTITY_FIRE;
        entityFireWidthSlider.active = entityFlamesVisible;
        entityFireHeightSlider.active = entityFlamesVisible;

        firstPersonFireButton.active = true;
        boolean firstPersonVisible = !draftModEnabled
                || draftFirstPersonFireMode != FireResistanceVisualsConfig.FirstPersonFireMode.HIDE_FIRST_PERSON_FIRE_OVERLAY;
        fireHeightSlider.active = firstPersonVisible;
        fireOpacitySlider.active = firstPersonVisible;
    }

    /**
     * Changes were already handed to the save handler as they were made, so Done only flushes any
     * pending write before returning to the parent.
     */
    private void saveAndClose() {
        FireResistanceVisualsConfigManager.flushPendingSave();
        this.minecraft.gui.setScreen(parent);
    }

    /**
     * Builds a new screen through the public constructor. It reloads the stored active config and
     * profile name and always uses profile-manager mode, so this instance's drafts are dropped.
     */
    Screen refreshedAfterProfileChanges() {
        return new FireResistanceVisualsConfigScreen(parent);
    }

    private FireResistanceVisualsConfig currentDraft() {
        // The arguments must follow the config constructor's parameter order; a swap between two
        // int fields would not cause a compile error.
        return new FireResistanceVisualsConfig(
                draftModEnabled,
                draftEntityFireMode,
                draftFirstPersonFireMode,
                draftFirstPersonFireHeight,
                draftFirstPersonFireOpacity,
                draftEntityFireWidth,
                draftEntityFireHeight
        );
    }

    private void applyDraftToRuntime() {
        applyDraftToRuntime(false);
    }

    private void applyDraftToRuntime(boolean clearSessionOverride) {
        // The draft is normalized before it is handed over, so the handler receives the normalized
        // result.
        saveHandler.accept(currentDraft().normalized(), clearSessionOverride);
    }

    /**
     * Positions the widget and registers it for rendering and input in one call, and returns it
     * typed so callers can keep a reference.
     */
    private <T extends AbstractWidget> T addAt(T widget, int x, int y) {
        widget.setX(x);
        widget.setY(y);
        return this.addRenderableWidget(widget);
    }

    @Override
    public void onClose() {
        // Closing by any route, such as Back or Escape, also flushes pending saves, so edits
        // pushed through the handler are not lost.
        FireResistanceVisualsConfigManager.flushPendingSave();
        this.minecraft.gui.setScreen(parent);
    }
}
