/*
 * Lets the player manage server profiles: create, rename, reorder, delete, bind hotkeys, edit
 * visuals and link server addresses, each change applied to an in-memory draft document. Every
 * mutation builds a new ProfileDocument from copied maps, saves it through
 * FireResistanceVisualsConfigManager, then reloads the draft and the selected and active ids from
 * the manager. Most actions then reopen this screen so init rebuilds the widgets from the
 * refreshed draft. preferredSelectionId carries the highlighted profile across those rebuilds, and
 * the nested addresses screen edits the same draft through the outer instance.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.FireResistanceVisualsKeyMappings;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

final class ServerProfilesScreen extends Screen {
    private static final int GAP = 5;
    /**
     * The search row appears only once there are at least this many profiles; below that the list
     * moves up into its space.
     */
    private static final int SEARCH_PROFILE_THRESHOLD = 6;

    /**
     * Screen shown again on close; a settings screen is swapped for its refreshed copy so it
     * reflects profile changes.
     */
    private final Screen cancelParent;
    private FireResistanceVisualsConfigManager.ProfileDocument draft;
    /**
     * Id to reselect after the next rebuild; unlike selected, it survives init recreating the
     * list.
     */
    private String preferredSelectionId;
    /**
     * Selected and active profile ids as last read from the manager; null stands for the global
     * "Default" settings.
     */
    private String draftSelectedProfileId;
    private String draftActiveProfileId;
    /**
     * Kept outside the search box so the filter text survives rebuilds.
     */
    private String searchText = "";
    private ProfileList.Entry selected;
    private ProfileList profileList;
    /**
     * Hotkey capture state; while either is set, keyPressed sends the next key to assignHotkey
     * instead of normal handling.
     */
    private String capturingHotkeyId;
    private boolean capturingDefaultHotkey;

    ServerProfilesScreen(Screen cancelParent, FireResistanceVisualsConfigManager.ProfileDocument draft) {
        super(Component.translatable("dynamic_fire_visuals.profile.manager.title"));
        this.cancelParent = cancelParent;
        this.draft = draft.copy();
        // Starts with the active profile as the preferred selection, so the list opens on it.
        this.preferredSelectionId = FireResistanceVisualsConfigManager.getActiveProfileId().orElse(null);
        this.draftSelectedProfileId = FireResistanceVisualsConfigManager.getSelectedProfileId().orElse(null);
        this.draftActiveProfileId = this.preferredSelectionId;
    }

    @Override
    protected void init() {
        ModPanelLayout.Bounds panel = ModPanelLayout.resolve(this.width, this.height);
        int panelWidth = panel.width();
        int panelHeight = panel.height();
        int panelX = panel.x();
        int panelY = panel.y();
        addAt(new PanelWidget(panelWidth, panelHeight), panelX, panelY);
        addAt(new FireSpriteWidget(14, 14), panelX + 14, panelY + 9);
        addAt(new StringWidget(panelWidth - 42, 14, this.title, this.font), panelX + 34, panelY + 10);
        addAt(new ConnectionStatusWidget(
                panelWidth - 28,
                this::activeDraftProfileName,
                Component.translatable("dynamic_fire_visuals.breadcrumb.profiles")),
                panelX + 14,
                panelY + 30);
        addAt(new DividerWidget(panelWidth - 24), panelX + 12, panelY + 45);

        // Footer buttons sit 35 px above the panel bottom; the list fills the space between the
        // header (or search row) and a 14 px margin above the footer, never shorter than 72 px.
        int footerY = panelY + panelHeight - 35;
        boolean showSearch = draft.profiles().size() >= SEARCH_PROFILE_THRESHOLD;
        // 79 leaves room for the 20 px search row at offset 53; without search the list starts
        // just under the divider at 45.
        int listY = panelY + (showSearch ? 79 : 54);
        int listHeight = Math.max(72, footerY - listY - 14);
        if (showSearch) {
            addAt(
                    new StringWidget(52, 20, Component.translatable("dynamic_fire_visuals.profile.search"), this.font),
                    panelX + 14,
                    panelY + 53);
            EditBox search = new EditBox(
                    this.font,
                    panelWidth - 86,
                    20,
                    Component.translatable("dynamic_fire_visuals.profile.search"));
            search.setValue(searchText);
            // Stores the text so a rebuild restores it, and filters the live list; the null check
            // covers a callback before profileList is assigned.
            search.setResponder(value -> {
                searchText = value;
                if (profileList != null) {
                    profileList.setFilter(value);
                }
            });
            addAt(search, panelX + 72, panelY + 53);
        }

        profileList = new ProfileList(
                this.minecraft,
                panelWidth - 28,
                listHeight,
                draft,
                draftActiveProfileId,
                draftSelectedProfileId,
                entry -> {
                    selected = entry;
                    preferredSelectionId = entry == null ? null : entry.id();
                },
                this::handleProfileAction,
                this::reorderProfile);
        // Captured before sizing and filtering because the selection callback overwrites
        // preferredSelectionId, and the id to restore must survive any selection change those
        // calls cause.
        String selectionToRestore = preferredSelectionId;
        profileList.updateSizeAndPosition(panelWidth - 28, listHeight, panelX + 14, listY);
        profileList.setFilter(searchText);
        this.addRenderableWidget(profileList);
        // Reselects the preferred profile among the visible entries, else the first entry, else
        // nothing when the list is empty.
        ProfileList.Entry restoredSelection = profileList.children().stream()
                .filter(entry -> selectionToRestore != null && selectionToRestore.equals(entry.id()))
                .findFirst()
                .orElse(profileList.children().isEmpty() ? null : profileList.children().getFirst());
        if (restoredSelection != null) {
            profileList.setSelected(restoredSelection);
        }

        // Two footer buttons split the width, capped at 150. With panelWidth 300: width 131, New
        // at panelX+17, Back at panelX+153, leaving a 5 px gap near the centre.
        int footerButtonWidth = Math.min(150, (panelWidth - 38) / 2);
        int footerButtonX = panelX + panelWidth / 2 - footerButtonWidth - 2;
        addAt(
                ThemedButton.create(Component.translatable("dynamic_fire_visuals.profile.new"), button -> createProfile())
                        .width(footerButtonWidth)
                        .build(),
                footerButtonX,
                footerY);
        addAt(new DividerWidget(panelWidth - 24), panelX + 12, footerY - 8);
        addAt(
                ThemedButton.create(Component.translatable("dynamic_fire_visuals.navigation.back"), button -> onClose())
                        .width(footerButtonWidth)
                        .build(),
                footerButtonX + footerButtonWidth + GAP,
                footerY);
    }

    @Override
    public void tick() {
        super.tick();
        if (profileList != null) {
            profileList.dispatchCompletedReorder();
        }
    }

    /**
     * Routes a row button to its action; the entry also becomes the selection so selectedId
     * resolves to it in the called method.
     */
    private void handleProfileAction(ProfileList.Entry entry, ProfileList.Action action) {
        selected = entry;
        preferredSelectionId = entry.id();
        switch (action) {
            case HOTKEY -> beginHotkeyCapture(entry);
            case USE -> useProfile();
            case EDIT -> editVisuals();
            case ADDRESSES -> openAddresses();
            case RENAME -> renameProfile();
            // Delete takes two steps: DELETE shows the confirmation, CONFIRM_DELETE removes,
            // CANCEL_DELETE hides it.
            case DELETE -> profileList.setDeleteConfirmation(entry.id());
            case CONFIRM_DELETE -> deleteProfile(entry.id());
            case CANCEL_DELETE -> profileList.setDeleteConfirmation(null);
            default -> {
            }
        }
    }

    /**
     * Arms capture mode and tells the list which row is waiting for a key; the row may be the
     * default entry.
     */
    private void beginHotkeyCapture(ProfileList.Entry entry) {
        capturingHotkeyId = entry.id();
        capturingDefaultHotkey = entry.isDefault();
        profileList.setCapturingHotkey(capturingHotkeyId, capturingDefaultHotkey);
    }

    /**
     * Binds hotkey to one profile or to the default; a null or blank key becomes
     * "key.keyboard.unknown", the unbound value.
     */
    private void assignHotkey(String profileId, boolean defaultProfile, String hotkey) {
        String normalized = hotkey == null || hotkey.isBlank()
                ? "key.keyboard.unknown"
                : hotkey;
        String defaultHotkey = draft.defaultHotkey();
        Map<String, FireResistanceVisualsConfigManager.ServerProfile> profiles = new LinkedHashMap<>(draft.profiles());
        // A key can only be bound once: unbind it from any other profile that already uses it.
        if (!normalized.equals("key.keyboard.unknown")) {
            // Binding a regular profile to the default's key clears the default's key. Example:
            // default uses F6, profile P takes F6, default becomes unknown.
            if (!defaultProfile && normalized.equals(defaultHotkey)) {
                defaultHotkey = "key.keyboard.unknown";
            }
            for (Map.Entry<String, FireResistanceVisualsConfigManager.ServerProfile> entry : profiles.entrySet()) {
                // Any other profile holding the key is rebuilt with it unbound; its name and
                // settings are kept.
                if (!entry.getKey().equals(profileId) && normalized.equals(entry.getValue().hotkey())) {
                    FireResistanceVisualsConfigManager.ServerProfile profile = entry.getValue();
                    entry.setValue(new FireResistanceVisualsConfigManager.ServerProfile(
                            profile.name(),
                            profile.settings(),
                            "key.keyboard.unknown"));
                }
            }
        }
        // The default hotkey lives on the document, not in the profiles map, so it is set
        // separately.
        if (defaultProfile) {
            defaultHotkey = normalized;
        } else {
            FireResistanceVisualsConfigManager.ServerProfile profile = profiles.get(profileId);
            if (profile != null) {
                profiles.put(profileId, new FireResistanceVisualsConfigManager.ServerProfile(profile.name(), profile.settings(), normalized));
            }
        }
        draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                draft.globalSettings(),
                defaultHotkey,
                profiles,
                draft.serverAssignments());
        // Capture mode ends before saving, and the stored hotkeys are reloaded so the new binding
        // takes effect.
        preferredSelectionId = profileId;
        capturingHotkeyId = null;
        capturingDefaultHotkey = false;
        saveNow(false);
        FireResistanceVisualsKeyMappings.reloadStoredProfileHotkeys();
        // Cleared because setScreen rebuilds the list and this entry would be stale;
        // preferredSelectionId restores it.
        selected = null;
        minecraft.gui.setScreen(this);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Outside capture mode keys behave normally, so Escape still closes the screen.
        if (!capturingDefaultHotkey && capturingHotkeyId == null) {
            return super.keyPressed(event);
        }
        // During capture Escape unbinds instead of closing; any other key is stored by its
        // InputConstants name. The key is always consumed.
        String hotkey = event.key() == GLFW.GLFW_KEY_ESCAPE
                ? "key.keyboard.unknown"
                : InputConstants.getKey(event).getName();
        assignHotkey(capturingHotkeyId, capturingDefaultHotkey, hotkey);
        return true;
    }

    /**
     * Makes the selected profile the saved selection and asks saveNow to activate it; the
     * selection then follows whatever the manager reports as active.
     */
    private void useProfile() {
        draftSelectedProfileId = selectedId();
        saveNow(true);
        preferredSelectionId = draftActiveProfileId;
        minecraft.gui.setScreen(this);
    }

    /**
     * Moves sourceId before or after targetId, keeping every other profile in order; a null
     * source, moving onto itself or an unknown source does nothing.
     */
    private void reorderProfile(String sourceId, String targetId, boolean afterTarget) {
        if (sourceId == null
                || sourceId.equals(targetId)
                || !draft.profiles().containsKey(sourceId)) {
            return;
        }
        Map<String, FireResistanceVisualsConfigManager.ServerProfile> reordered = new LinkedHashMap<>();
        FireResistanceVisualsConfigManager.ServerProfile moved = draft.profiles().get(sourceId);
        // A null target means the top. Example with A,B,C: source C, target null gives C,A,B;
        // target A with afterTarget false gives C,A,B; with afterTarget true gives A,C,B.
        if (targetId == null) {
            reordered.put(sourceId, moved);
        }
        for (Map.Entry<String, FireResistanceVisualsConfigManager.ServerProfile> entry : draft.profiles().entrySet()) {
            if (entry.getKey().equals(sourceId)) {
                continue;
            }
            if (!afterTarget && entry.getKey().equals(targetId)) {
                reordered.put(sourceId, moved);
            }
            reordered.put(entry.getKey(), entry.getValue());
            if (afterTarget && entry.getKey().equals(targetId)) {
                reordered.put(sourceId, moved);
            }
        }
        // If targetId matched no entry the source was never placed, so it goes to the end.
        if (!reordered.containsKey(sourceId)) {
            reordered.put(sourceId, moved);
        }
        draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                draft.globalSettings(),
                draft.defaultHotkey(),
                reordered,
                draft.serverAssignments());
        saveNow(false);
        selected = null;
        minecraft.gui.setScreen(this);
    }

    /**
     * Opens a name prompt prefilled with a free default name; blank names are refused by the
     * validator.
     */
    private void createProfile() {
        minecraft.gui.setScreen(new TextInputScreen(
                this,
                Component.translatable("dynamic_fire_visuals.profile.new.title"),
                Component.translatable("dynamic_fire_visuals.profile.name"),
                uniqueName(Component.translatable("dynamic_fire_visuals.profile.new.default_name").getString(), null),
                name -> !name.isBlank(),
                name -> {
                    // The name is made unique again on submit, since the user may have typed a
                    // taken one.
                    String availableName = uniqueName(name, null);
                    // A random UUID is the map key; names are display labels that can change on
                    // rename.
                    String id = UUID.randomUUID().toString();
                    Map<String, FireResistanceVisualsConfigManager.ServerProfile> profiles = new LinkedHashMap<>(draft.profiles());
                    profiles.put(id, new FireResistanceVisualsConfigManager.ServerProfile(
                            availableName,
                            activeConfig(),
                            "key.keyboard.unknown"));
                    draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                            draft.globalSettings(),
                            draft.defaultHotkey(),
                            profiles,
                            draft.serverAssignments());
                    preferredSelectionId = id;
                    saveNow(false);
                    minecraft.gui.setScreen(this);
                }));
    }

    private void renameProfile() {
        String id = selectedId();
        if (id == null) {
            return;
        }
        FireResistanceVisualsConfigManager.ServerProfile profile = draft.profiles().get(id);
        minecraft.gui.setScreen(new TextInputScreen(
                this,
                Component.translatable("dynamic_fire_visuals.profile.rename.title"),
                Component.translatable("dynamic_fire_visuals.profile.name"),
                profile.name(),
                name -> !name.isBlank(),
                name -> {
                    // Passing the profile's own id lets it keep its current name, or a variation
                    // of it, without clashing with itself.
                    String availableName = uniqueName(name, id);
                    Map<String, FireResistanceVisualsConfigManager.ServerProfile> profiles = new LinkedHashMap<>(draft.profiles());
                    profiles.put(id, new FireResistanceVisualsConfigManager.ServerProfile(
                            availableName,
                            profile.settings(),
                            profile.hotkey()));
                    draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                            draft.globalSettings(),
                            draft.defaultHotkey(),
                            profiles,
                            draft.serverAssignments());
                    preferredSelectionId = id;
                    saveNow(false);
                    minecraft.gui.setScreen(this);
                }));
    }

    /**
     * Opens the settings editor on the selected profile, or on the global settings labelled
     * "Default" when nothing is selected; edits come back through updateProfileConfig.
     */
    private void editVisuals() {
        String id = selectedId();
        FireResistanceVisualsConfigManager.ServerProfile profile = id == null ? null : draft.profiles().get(id);
        String name = profile == null ? "Default" : profile.name();
        minecraft.gui.setScreen(FireResistanceVisualsConfigScreen.forProfile(
                this, name, selectedConfig(), (config, clearSessionOverride) -> updateProfileConfig(id, config, clearSessionOverride)));
    }

    /**
     * A null id writes the global settings; otherwise only that profile's settings are replaced,
     * keeping its name and hotkey.
     */
    private void updateProfileConfig(String id, FireResistanceVisualsConfig config, boolean clearSessionOverride) {
        if (id != null) {
            Map<String, FireResistanceVisualsConfigManager.ServerProfile> profiles = new LinkedHashMap<>(draft.profiles());
            FireResistanceVisualsConfigManager.ServerProfile profile = profiles.get(id);
            profiles.put(id, new FireResistanceVisualsConfigManager.ServerProfile(profile.name(), config, profile.hotkey()));
            draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                    draft.globalSettings(),
                    draft.defaultHotkey(),
                    profiles,
                    draft.serverAssignments());
        } else {
            draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                    config,
                    draft.defaultHotkey(),
                    draft.profiles(),
                    draft.serverAssignments());
        }
        preferredSelectionId = id;
        // A session override is cleared only when the edited profile is the active one;
        // Objects.equals also treats null with null as a match, so editing Default while Default
        // is active counts.
        saveNow(false, clearSessionOverride && Objects.equals(id, draftActiveProfileId));
    }

    private void openAddresses() {
        String id = selectedId();
        if (id != null) {
            minecraft.gui.setScreen(new ProfileAddressesScreen(this, id));
        }
    }

    /**
     * Records the address for the profile, then returns to the given screen so it rebuilds with
     * the new list.
     */
    private void assignAddress(String address, String targetId, Screen returnScreen) {
        putAssignment(address, targetId);
        minecraft.gui.setScreen(returnScreen);
    }

    /**
     * An equivalent existing key for the address is removed first, so a server maps to one
     * profile; the address then gets the new target.
     */
    private void putAssignment(String address, String profileId) {
        Map<String, String> assignments = new LinkedHashMap<>(draft.serverAssignments());
        FireResistanceVisualsConfigManager
                .findEquivalentAssignment(assignments, address)
                .ifPresent(assignments::remove);
        assignments.put(address, profileId);
        draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                draft.globalSettings(),
                draft.defaultHotkey(),
                draft.profiles(),
                assignments);
        // Makes the owning profile the preferred selection when the profile screen rebuilds.
        preferredSelectionId = profileId;
        saveNow(false);
    }

    /**
     * Removes the profile and every address assigned to it, so no assignment points at a missing
     * id.
     */
    private void deleteProfile(String id) {
        if (id == null) {
            return;
        }
        Map<String, FireResistanceVisualsConfigManager.ServerProfile> profiles = new LinkedHashMap<>(draft.profiles());
        profiles.remove(id);
        Map<String, String> assignments = new LinkedHashMap<>(draft.serverAssignments());
        assignments.values().removeIf(id::equals);
        draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                draft.globalSettings(),
                draft.defaultHotkey(),
                profiles,
                assignments);
        // Selected and active ids naming the deleted profile are cleared before saving.
        if (id.equals(draftSelectedProfileId)) {
            draftSelectedProfileId = null;
        }
        if (id.equals(draftActiveProfileId)) {
            draftActiveProfileId = null;
        }
        preferredSelectionId = null;
        selected = null;
        saveNow(false);
        minecraft.gui.setScreen(this);
    }

    /**
     * Shorthand for a save that never clears the session override.
     */
    private void saveNow(boolean activateSelection) {
        saveNow(activateSelection, false);
    }

    /**
     * Saves first, then replaces the draft and both ids with what the manager reports, so later
     * edits start from its state rather than the local copy.
     */
    private void saveNow(boolean activateSelection, boolean clearSessionOverride) {
        FireResistanceVisualsConfigManager.saveDocument(draft, draftSelectedProfileId, activateSelection, clearSessionOverride);
        draft = FireResistanceVisualsConfigManager.snapshot();
        draftSelectedProfileId = FireResistanceVisualsConfigManager.getSelectedProfileId().orElse(null);
        draftActiveProfileId = FireResistanceVisualsConfigManager.getActiveProfileId().orElse(null);
        // The list may not exist yet; when it does, its active and selected markers are refreshed
        // in place.
        if (profileList != null) {
            profileList.setActiveProfileId(draftActiveProfileId);
            profileList.setSelectedProfileId(draftSelectedProfileId);
        }
    }

    /**
     * Prefers the live entry and falls back to the remembered id, which covers calls after
     * selected was cleared.
     */
    private String selectedId() {
        return selected == null ? preferredSelectionId : selected.id();
    }

    private FireResistanceVisualsConfig selectedConfig() {
        String id = selectedId();
        FireResistanceVisualsConfigManager.ServerProfile profile = id == null ? null : draft.profiles().get(id);
        return profile == null ? draft.globalSettings() : profile.settings();
    }

    /**
     * Breadcrumb label: the active profile's name, or "Default" when none is active or the id is
     * missing from the draft.
     */
    private String activeDraftProfileName() {
        FireResistanceVisualsConfigManager.ServerProfile profile = draftActiveProfileId == null ? null : draft.profiles().get(draftActiveProfileId);
        return profile == null ? "Default" : profile.name();
    }

    private FireResistanceVisualsConfig activeConfig() {
        FireResistanceVisualsConfigManager.ServerProfile profile = draftActiveProfileId == null ? null : draft.profiles().get(draftActiveProfileId);
        return profile == null ? draft.globalSettings() : profile.settings();
    }

    /**
     * "Default" is reserved in any case because it labels the global settings; exceptId lets a
     * profile keep its own name.
     */
    private boolean nameAvailable(String name, String exceptId) {
        return !name.equalsIgnoreCase("Default") && !draft.hasProfileName(name, exceptId);
    }

    /**
     * Returns the requested name stripped, or the localized default name when blank, numbering it
     * when taken. Example: "Lava (2)" taken gives base "Lava", then "Lava (1)", "Lava (2)", until
     * one is free.
     */
    private String uniqueName(String requested, String exceptId) {
        String base = requested == null || requested.isBlank()
                ? Component.translatable("dynamic_fire_visuals.profile.new.default_name").getString()
                : requested.strip();
        if (nameAvailable(base, exceptId)) {
            return base;
        }
        // Drops a trailing " (n)" so numbering restarts from the bare name instead of stacking
        // suffixes.
        String numberedBase = base.replaceFirst("\\s*\\(\\d+\\)$", "").strip();
        if (numberedBase.isBlank()) {
            numberedBase = Component.translatable("dynamic_fire_visuals.profile.new.default_name").getString();
        }
        // The loop has no bound; it ends at the first free candidate.
        for (int suffix = 1; ; suffix++) {
            String candidate = numberedBase + " (" + suffix + ")";
            if (nameAvailable(candidate, exceptId)) {
                return candidate;
            }
        }
    }

    /**
     * Positions a widget and registers it for rendering and input in one call.
     */
    private <T extends AbstractWidget> T addAt(T widget, int x, int y) {
        widget.setX(x);
        widget.setY(y);
        return addRenderableWidget(widget);
    }

    @Override
    public void onClose() {
        // Pending saves are flushed before leaving.
        FireResistanceVisualsConfigManager.flushPendingSave();
        minecraft.gui.setScreen(cancelParent instanceof FireResistanceVisualsConfigScreen settings
                ? settings.refreshedAfterProfileChanges()
                : cancelParent);
    }

    /**
     * Lists and edits the server addresses linked to one profile; it reads and writes the outer
     * draft and saves through the outer saveNow.
     */
    private final class ProfileAddressesScreen extends Screen {
        private final ServerProfilesScreen parent;
        private final String profileId;
        private String selectedAddress;
        private Button removeButton;

        /**
         * The title names the profile, so profileId is expected to exist in the draft.
         */
        private ProfileAddressesScreen(ServerProfilesScreen parent, String profileId) {
            super(Component.translatable(
                    "dynamic_fire_visuals.profile.addresses.title",
                    draft.profiles().get(profileId).name()));
            this.parent = parent;
            this.profileId = profileId;
        }

        @Override
        protected void init() {
            ModPanelLayout.Bounds panel = ModPanelLayout.resolve(width, height);
            int panelWidth = panel.width();
            int panelHeight = panel.height();
            int panelX = panel.x();
            int panelY = panel.y();
            addAt(new PanelWidget(panelWidth, panelHeight), panelX, panelY);
            addAt(new FireSpriteWidget(14, 14), panelX + 14, panelY + 9);
            addAt(new StringWidget(panelWidth - 42, 14, title, this.font), panelX + 34, panelY + 10);
            addAt(
                    new ConnectionStatusWidget(
                            panelWidth - 28,
                            () -> draft.profiles().get(profileId).name(),
                            Component.translatable("dynamic_fire_visuals.breadcrumb.addresses")),
                    panelX + 14,
                    panelY + 30);
            addAt(new DividerWidget(panelWidth - 24), panelX + 12, panelY + 45);

            int footerY = panelY + panelHeight - 35;
            // The action row sits 29 px above the footer; the list ends 7 px above it, never
            // shorter than 70 px.
            int actionsY = footerY - 29;
            // Addresses are the assignment keys whose value is this profile's id, in map order.
            List<String> addresses = draft.serverAssignments().entrySet().stream()
                    .filter(entry -> profileId.equals(entry.getValue()))
                    .map(Map.Entry::getKey)
                    .toList();
            int listY = panelY + 54;
            int listHeight = Math.max(70, actionsY - listY - 7);
            AddressList list = new AddressList(
                    minecraft,
                    panelWidth - 28,
                    listHeight,
                    addresses,
                    entry -> {
                        selectedAddress = entry.address();
                        if (removeButton != null) {
                            removeButton.active = true;
                        }
                    });
            list.updateSizeAndPosition(panelWidth - 28, listHeight, panelX + 14, listY);
            list.setScrollAmount(0.0);
            this.addRenderableWidget(list);
            // An empty list gets a centred label, kept at least 12 px below the list top.
            if (addresses.isEmpty()) {
                StringWidget empty = new StringWidget(
                        Component.translatable("dynamic_fire_visuals.profile.addresses.empty"),
                        this.font);
                addAt(
                        empty,
                        panelX + (panelWidth - empty.getWidth()) / 2,
                        listY + Math.max(12, listHeight / 2 - this.font.lineHeight / 2));
            }

            // Three action buttons share the width with 5 px gaps. With panelWidth 300: width 87
            // at panelX+14, +106 and +198, ending at panelX+285.
            int actionWidth = (panelWidth - 38) / 3;
            addAt(
                    ThemedButton.create(
                            Component.translatable("dynamic_fire_visuals.profile.assign_address"),
                            button -> addAddress())
                            .width(actionWidth)
                            .build(),
                    panelX + 14,
                    actionsY);
            Button current = ThemedButton.create(
                            Component.translatable("dynamic_fire_visuals.profile.current_server"),
                            button -> useCurrentServer())
                    .width(actionWidth)
                    .build();
            // Usable only when the manager reports a current server address.
            current.active = FireResistanceVisualsConfigManager.getActiveServerAddress().isPresent();
            addAt(current, panelX + 19 + actionWidth, actionsY);
            removeButton = ThemedButton.create(
                            Component.translatable("dynamic_fire_visuals.profile.remove_address"),
                            button -> removeAddress())
                    .width(actionWidth)
                    .build();
            // Remove becomes active once an address is picked and stays inactive after a rebuild
            // without a selection.
            removeButton.active = selectedAddress != null;
            addAt(removeButton, panelX + 24 + actionWidth * 2, actionsY);

            addAt(new DividerWidget(panelWidth - 24), panelX + 12, footerY - 8);
            addAt(
                    ThemedButton.create(Component.translatable("dynamic_fire_visuals.navigation.back"), button -> onClose())
                            .width(100)
                            .build(),
                    panelX + panelWidth / 2 - 50,
                    footerY);
        }

        private void addAddress() {
            minecraft.gui.setScreen(new TextInputScreen(
                    this,
                    Component.translatable("dynamic_fire_visuals.profile.assign_address.title"),
                    Component.translatable("dynamic_fire_visuals.profile.address"),
                    "",
                    value -> FireResistanceVisualsConfigManager.normalizeServerAddress(value).isPresent(),
                    value -> ServerProfilesScreen.this.assignAddress(
                            FireResistanceVisualsConfigManager.normalizeServerAddress(value).orElseThrow(),
                            profileId,
                            this)));
        }

        private void useCurrentServer() {
            FireResistanceVisualsConfigManager.getActiveServerAddress()
                    .ifPresent(address -> ServerProfilesScreen.this.assignAddress(address, profileId, this));
        }

        /**
         * Removes the picked assignment, saves, and reopens this screen to rebuild the list
         * without it.
         */
        private void removeAddress() {
            if (selectedAddress == null) {
                return;
            }
            Map<String, String> assignments = new LinkedHashMap<>(draft.serverAssignments());
            assignments.remove(selectedAddress);
            draft = new FireResistanceVisualsConfigManager.ProfileDocument(
                    draft.globalSettings(),
                    draft.defaultHotkey(),
                    draft.profiles(),
                    assignments);
            selectedAddress = null;
            saveNow(false);
            minecraft.gui.setScreen(this);
        }

        private <T extends AbstractWidget> T addAt(T widget, int x, int y) {
            widget.setX(x);
            widget.setY(y);
            return addRenderableWidget(widget);
        }

        @Override
        public void onClose() {
            // Returning makes the profile screen reselect the profile whose addresses were edited.
            preferredSelectionId = profileId;
            selected = null;
            minecraft.gui.setScreen(parent);
        }
    }
}
