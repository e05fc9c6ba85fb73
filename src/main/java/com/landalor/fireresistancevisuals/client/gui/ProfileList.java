/*
 * Shows a scrollable, filterable list of profile rows: a pinned Default row followed by one row
 * per stored profile, each with a drag handle, name, summary line, hotkey box and action icons.
 * Clicks reach the list through each row's Entry. The icons and the hotkey box go to the
 * ActionHandler, a click on a non-default name asks for RENAME, and any other press either selects
 * and USEs the row on release or becomes a drag once the pointer moves 4 pixels. While dragging,
 * the rows between source and destination slide one row height while the lifted row follows the
 * pointer. On release the lifted row eases into place, and once the visible displaced rows settle
 * the reorder is stored as completed. The owner must then call dispatchCompletedReorder to hand it
 * to the ReorderHandler. Active, hotkey-capture and delete-confirmation ids are pushed in through
 * setters and read when drawing and hit testing.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

final class ProfileList extends ObjectSelectionList<ProfileList.Entry> {
    /**
     * Used both as the item height given to the superclass and as the distance displaced rows
     * slide in targetY, so the slide always matches the real row spacing.
     */
    private static final int ROW_HEIGHT = 46;
    private static final int HANDLE_WIDTH = 22;
    private static final int HOTKEY_WIDTH = 96;
    private static final int ICON_SIZE = 20;
    private static final int ICON_GAP = 3;
    private static final int ICON_COUNT = 3;
    private static final int RIGHT_PADDING = 9;
    private static final int DELETE_POPUP_PADDING = 2;
    /**
     * Vertical pixels the pointer must travel from the press point before a press counts as a
     * drag; a release below this acts as a click.
     */
    private static final double DRAG_THRESHOLD = 4;
    /**
     * Fraction of the remaining distance a displaced row covers each frame; for example a row 46
     * pixels from its target moves 12.88 on the first frame, leaving 33.12.
     */
    private static final double ROW_EASING = 0.28;
    /**
     * The same easing fraction, applied to the lifted row while it falls into its drop slot.
     */
    private static final double DROP_EASING = 0.36;

    private final FireResistanceVisualsConfigManager.ProfileDocument document;
    private final Consumer<Entry> onSelected;
    private final ActionHandler onAction;
    private final ReorderHandler onReordered;
    private String activeProfileId;
    private String selectedProfileId;
    /**
     * Compared with non-default row ids; the Default row has a null id, so its capture state is
     * kept in the separate flag below.
     */
    private String capturingHotkeyId;
    private boolean capturingDefaultHotkey;
    /**
     * Holds the stripped, lower-cased filter text; empty means every row is shown.
     */
    private String filter = "";
    /**
     * Row that got the left-button press; a release is only acted on by this same row.
     */
    private Entry pressedEntry;
    /**
     * Set only for non-default rows, so the Default row can be clicked but never dragged.
     */
    private Entry draggedEntry;
    private Entry dropTarget;
    private boolean dropAfter;
    private double dragStartY;
    /**
     * Distance from the row's top to the pointer at press time, so the lifted row keeps the same
     * grab point instead of jumping to the pointer.
     */
    private double dragGrabOffset;
    /**
     * Current drawn top of the lifted row, clamped to the range of draggable rows.
     */
    private double dragVisualY;
    private int desiredDropIndex;
    /**
     * Becomes true once the threshold is crossed and stays true until clearDrag, so moving back
     * near the start does not turn the drag into a click.
     */
    private boolean dragMoved;
    private boolean dropping;
    /**
     * Target id and side captured at release, held while the drop animation runs.
     */
    private String pendingTargetId;
    private boolean pendingDropAfter;
    private double dropDestinationY;
    /**
     * Set by extractListItems once everything has settled and consumed by
     * dispatchCompletedReorder.
     */
    private boolean completedReorder;
    private String completedSourceId;
    private String completedTargetId;
    private boolean completedDropAfter;
    private String deleteConfirmationId;
    /**
     * Current eased Y of each row, keyed by row object; emptied by clearDrag so rows next drawn
     * start from their layout Y.
     */
    private final Map<Entry, Double> animatedRows = new IdentityHashMap<>();

    ProfileList(
            Minecraft minecraft,
            int width,
            int height,
            FireResistanceVisualsConfigManager.ProfileDocument document,
            String activeProfileId,
            String selectedProfileId,
            Consumer<Entry> onSelected,
            ActionHandler onAction,
            ReorderHandler onReordered
    ) {
        // The list's y starts at 0, and each item is ROW_HEIGHT tall.
        super(minecraft, width, height, 0, ROW_HEIGHT);
        this.document = document;
        this.activeProfileId = activeProfileId;
        this.selectedProfileId = selectedProfileId;
        this.onSelected = onSelected;
        this.onAction = onAction;
        this.onReordered = onReordered;
        // Superclass flag; turning it off lays out a short list from the top rather than centring
        // it.
        centerListVertically = false;
        // Rows must exist before the initial selection below can find one.
        rebuildEntries();
        // Calls the super method so the initial selection does not fire onSelected. It starts on
        // the caller's selected profile (the Default row for a null id), else on the first row.
        if (!children().isEmpty()) super.setSelected(children().stream()
                .filter(entry -> Objects.equals(selectedProfileId, entry.id()))
                .findFirst()
                .orElse(children().getFirst()));
    }

    @Override
    public int getRowWidth() {
        // Rows are at least 240 wide; otherwise they are 12 narrower than the list, e.g. a
        // 400-wide list gives 388.
        return Math.max(240, getWidth() - 12);
    }

    @Override
    protected int scrollBarX() {
        return getX() + getWidth() - 6;
    }

    /**
     * Normalizes the text, e.g. "  Fire " becomes "fire", and does nothing if the normalized value
     * is unchanged. After rebuilding it reselects the previous row when it survived the filter,
     * matching the Default row by flag because its id is null. Otherwise it falls back to the
     * first row, or to null when nothing matches. Going through the overriding setSelected fires
     * onSelected, even with null, and the scroll is reset to the top.
     */
    void setFilter(String value) {
        String normalized = value == null ? "" : value.strip().toLowerCase(Locale.ROOT);
        if (filter.equals(normalized)) return;
        Entry previous = getSelected();
        String selectedId = previous == null ? null : previous.id();
        boolean selectedDefault = previous != null && previous.isDefault();
        filter = normalized;
        rebuildEntries();
        Entry next = children().stream()
                .filter(entry -> selectedDefault ? entry.isDefault() : Objects.equals(selectedId, entry.id()))
                .findFirst()
                .orElse(children().isEmpty() ? null : children().getFirst());
        setSelected(next);
        setScrollAmount(0);
    }

    void setActiveProfileId(String profileId) {
        activeProfileId = profileId;
    }

    void setSelectedProfileId(String profileId) {
        selectedProfileId = profileId;
    }

    void setCapturingHotkey(String profileId, boolean defaultProfile) {
        capturingHotkeyId = profileId;
        capturingDefaultHotkey = defaultProfile;
    }

    void setDeleteConfirmation(String profileId) {
        deleteConfirmationId = profileId;
    }

    /**
     * Rebuilds every row from the document. The Default row comes first, and only when "Default"
     * matches the filter, e.g. filter "def". It is followed by one row per profile whose name
     * matches, in the map's iteration order.
     */
    private void rebuildEntries() {
        clearEntries();
        String defaultName = "Default";
        if (matches(defaultName)) {
            addEntry(new Entry(null, defaultName, 0, document.defaultHotkey(), true));
        }
        for (Map.Entry<String, FireResistanceVisualsConfigManager.ServerProfile> profile : document.profiles().entrySet()) {
            if (!matches(profile.getValue().name())) continue;
            // Counts the server assignments whose value is this profile's key; for example two
            // servers mapped to the key give a count of 2 in the summary.
            int assignmentCount = (int) document.serverAssignments().values().stream()
                    .filter(profile.getKey()::equals)
                    .count();
            addEntry(new Entry(
                    profile.getKey(),
                    profile.getValue().name(),
                    assignmentCount,
                    profile.getValue().hotkey(),
                    false
            ));
        }
    }

    /**
     * Case-insensitive substring match on the lower-cased name; an empty filter matches
     * everything.
     */
    private boolean matches(String name) {
        return filter.isEmpty() || name.toLowerCase(Locale.ROOT).contains(filter);
    }

    /**
     * Every selection change made through this override, including null, notifies onSelected; the
     * constructor calls super directly to skip it.
     */
    @Override
    public void setSelected(Entry entry) {
        super.setSelected(entry);
        if (onSelected != null) onSelected.accept(entry);
    }

    /**
     * Only the left button (0) starts a press. Every row records pressedEntry and the start Y so a
     * release can act as a click, but drag state is only set up for non-default rows. For example
     * a press at y 130 on a row whose top is 110 gives a grab offset of 20.
     */
    private void beginRowPress(Entry entry, MouseButtonEvent event) {
        if (event.button() != 0) return;
        pressedEntry = entry;
        dragStartY = event.y();
        if (entry.isDefault()) return;
        draggedEntry = entry;
        dropTarget = entry;
        dropAfter = false;
        dragGrabOffset = event.y() - entry.getY();
        dragVisualY = entry.getY();
        // The drop index starts on the row's own slot, so a release without moving reorders
        // nothing.
        desiredDropIndex = children().indexOf(entry);
        dragMoved = false;
        dropping = false;
    }

    /**
     * Returns false unless the left button is released on the same row it was pressed on. A moved
     * drag is handed to finishDrag; otherwise it is a click that drops drag state, selects the row
     * and sends USE with a click sound.
     */
    private boolean finishRowPress(Entry entry, MouseButtonEvent event) {
        if (pressedEntry != entry || event.button() != 0) return false;
        boolean moved = draggedEntry == entry && dragMoved;
        pressedEntry = null;
        if (moved) {
            finishDrag(event);
            return true;
        }
        clearDrag();
        setSelected(entry);
        if (onAction != null) {
            AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
            onAction.handle(entry, Action.USE);
        }
        return true;
    }

    /**
     * Runs on every drag event. Once past the threshold, the lifted row follows the pointer,
     * clamped between the first non-default row and the last row. The destination is the row whose
     * layout centre is nearest the lifted row's centre, skipping the Default row at index 0. For
     * example, with rows at 0, 46, 92 and 138 and the row at index 1 dragged to visual Y 100, its
     * centre is 123. The candidate centres 69, 115 and 161 give distances 54, 8 and 38, so the
     * destination is 2.
     */
    private void updateDrag(MouseButtonEvent event) {
        if (draggedEntry == null || event.button() != 0) return;
        if (Math.abs(event.y() - dragStartY) >= DRAG_THRESHOLD) dragMoved = true;
        if (dragMoved) {
            dragVisualY = Math.clamp(event.y() - dragGrabOffset, minimumDragY(), maximumDragY());
        }
        if (!dragMoved) return;
        int sourceIndex = children().indexOf(draggedEntry);
        int minimum = !children().isEmpty() && children().getFirst().isDefault() ? 1 : 0;
        double draggedCenter = dragVisualY + draggedEntry.getHeight() / 2.0;
        int destination = sourceIndex;
        double nearestDistance = Double.MAX_VALUE;
        for (int index = minimum; index < children().size(); index++) {
            Entry candidate = children().get(index);
            double candidateCenter = candidate.getY() + candidate.getHeight() / 2.0;
            double distance = Math.abs(draggedCenter - candidateCenter);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                destination = index;
            }
        }
        // Keeps the index within the draggable rows; Math.max prevents an inverted range when only
        // the Default row could remain.
        desiredDropIndex = Math.clamp(destination, minimum, Math.max(minimum, children().size() - 1));
        // Moving up drops before the target row and moving down drops after it; staying on the own
        // slot targets the dragged row itself.
        if (desiredDropIndex < sourceIndex) {
            dropTarget = children().get(desiredDropIndex);
            dropAfter = false;
        } else if (desiredDropIndex > sourceIndex) {
            dropTarget = children().get(desiredDropIndex);
            dropAfter = true;
        } else {
            dropTarget = draggedEntry;
            dropAfter = false;
        }
    }

    /**
     * A reorder is committed only when the row moved, the slot changed and a ReorderHandler
     * exists; otherwise the drag is simply dropped. On commit the drag state is kept, the lifted
     * row's destination becomes the layout Y of the chosen slot, and dropping starts the fall
     * animation.
     */
    private void finishDrag(MouseButtonEvent event) {
        if (draggedEntry == null || event.button() != 0) return;
        Entry source = draggedEntry;
        Entry target = dropTarget;
        int sourceIndex = children().indexOf(source);
        if (dragMoved && target != null && desiredDropIndex != sourceIndex && onReordered != null) {
            pendingTargetId = target.id();
            pendingDropAfter = dropAfter;
            dropDestinationY = baseYForIndex(desiredIndex());
            dropping = true;
            return;
        }
        clearDrag();
    }

    /**
     * Leaves pressedEntry alone; finishRowPress has already cleared it.
     */
    private void clearDrag() {
        draggedEntry = null;
        dropTarget = null;
        desiredDropIndex = 0;
        dragMoved = false;
        dropping = false;
        pendingTargetId = null;
        animatedRows.clear();
    }

    // Delivers a reorder once the drop animation has finished settling.
    void dispatchCompletedReorder() {
        if (!completedReorder || onReordered == null) return;
        // The ids are copied out and the flags reset before the handler runs. This way a handler
        // that rebuilds the list finds no completed reorder and no drag left to redeliver.
        String sourceId = completedSourceId;
        String targetId = completedTargetId;
        boolean after = completedDropAfter;
        completedReorder = false;
        completedSourceId = null;
        completedTargetId = null;
        clearDrag();
        onReordered.reorder(sourceId, targetId, after);
    }

    /**
     * Top of the first non-default row, which stops the lifted row from rising over the pinned
     * Default row; it falls back to the dragged row's own Y, or the list top when there is no
     * drag.
     */
    private double minimumDragY() {
        return children().stream()
                .filter(entry -> !entry.isDefault())
                .findFirst()
                .map(Entry::getY)
                .orElse(draggedEntry == null ? getY() : draggedEntry.getY());
    }

    private double maximumDragY() {
        // Top of the last row, or the list top when the list is empty.
        return children().isEmpty() ? getY() : children().getLast().getY();
    }

    /**
     * Reapplies the same clamp as updateDrag so the stored index is always a legal draggable slot;
     * it returns 0 when nothing is dragged.
     */
    private int desiredIndex() {
        if (draggedEntry == null) return 0;
        int minimum = !children().isEmpty() && children().getFirst().isDefault() ? 1 : 0;
        return Math.clamp(desiredDropIndex, minimum, Math.max(minimum, children().size() - 1));
    }

    /**
     * Layout top of the row at the index clamped into range, or the list top for an empty list.
     */
    private int baseYForIndex(int index) {
        if (children().isEmpty()) return getY();
        return children().get(Math.clamp(index, 0, children().size() - 1)).getY();
    }

    /**
     * Gives where a row should sit while a drag is past its threshold. Rows strictly after the
     * source, up to and including the destination, slide one row toward the source to close the
     * gap. For example, source 1 and destination 3 move rows 2 and 3 up by 46, while source 3 and
     * destination 1 move rows 1 and 2 down by 46.
     */
    private double targetY(Entry entry) {
        if (!dragMoved || draggedEntry == null || entry == draggedEntry) return entry.getY();
        int sourceIndex = children().indexOf(draggedEntry);
        int entryIndex = children().indexOf(entry);
        int destination = desiredIndex();
        if (destination > sourceIndex && entryIndex > sourceIndex && entryIndex <= destination) {
            return entry.getY() - ROW_HEIGHT;
        }
        if (destination < sourceIndex && entryIndex >= destination && entryIndex < sourceIndex) {
            return entry.getY() + ROW_HEIGHT;
        }
        return entry.getY();
    }

    /**
     * Each draw moves the stored Y ROW_EASING of the way toward targetY and snaps it once within
     * 0.35 pixel. A row with no stored value starts from its layout Y. The value is rounded to
     * whole pixels for drawing.
     */
    private int animatedY(Entry entry) {
        double target = targetY(entry);
        double current = animatedRows.getOrDefault(entry, (double) entry.getY());
        current += (target - current) * ROW_EASING;
        if (Math.abs(target - current) < 0.35) current = target;
        animatedRows.put(entry, current);
        return (int) Math.round(current);
    }

    /**
     * The drop waits on this check. Because the 0.45 tolerance is wider than the 0.35 snap in
     * animatedY, a snapped row always counts as settled.
     */
    private boolean displacedRowsSettled() {
        for (Entry entry : children()) {
            // Rows outside the list's area are not drawn, so they never animate and are not waited
            // for.
            if (entry == draggedEntry || entry.getY() + entry.getHeight() <= getY() || entry.getY() >= getBottom()) continue;
            double target = targetY(entry);
            double current = animatedRows.getOrDefault(entry, (double) entry.getY());
            if (Math.abs(target - current) >= 0.45) return false;
        }
        return true;
    }

    @Override
    protected void extractListItems(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Normal rows are drawn first so the lifted row below is painted on top of them.
        super.extractListItems(graphics, mouseX, mouseY, partialTick);
        if (draggedEntry == null || !dragMoved) return;
        // While dropping, the lifted row eases toward its slot and snaps within 0.45 pixel. The
        // reorder is only marked complete once the displaced rows have also settled. After that
        // the row stays drawn at its slot until dispatchCompletedReorder clears the drag.
        if (dropping) {
            dragVisualY += (dropDestinationY - dragVisualY) * DROP_EASING;
            if (Math.abs(dropDestinationY - dragVisualY) < 0.45) {
                dragVisualY = dropDestinationY;
                if (displacedRowsSettled()) {
                    completedSourceId = draggedEntry.id();
                    completedTargetId = pendingTargetId;
                    completedDropAfter = pendingDropAfter;
                    completedReorder = true;
                    dropping = false;
                }
            }
        }
        draggedEntry.drawAt(graphics, mouseX, mouseY, (int) Math.round(dragVisualY), true);
    }

    /**
     * Left empty to turn off the superclass selection highlight; drawAt shows selection as an
     * orange border instead.
     */
    @Override
    protected void extractSelection(GuiGraphicsExtractor graphics, Entry entry, int color) {
    }

    @FunctionalInterface
    interface ActionHandler {
        /**
         * Receives the row and the action chosen; row clicks only send actions that
         * actionAvailable allows for that row.
         */
        void handle(Entry entry, Action action);
    }

    @FunctionalInterface
    interface ReorderHandler {
        /**
         * Receives the dragged row's id, the target row's id and whether to place the dragged row
         * after the target rather than before it.
         */
        void reorder(String sourceId, String targetId, boolean dropAfter);
    }

    /**
     * Each action carries the translation key for its hover tooltip.
     */
    enum Action {
        HOTKEY("dynamic_fire_visuals.tooltip.profile.hotkey"),
        USE("dynamic_fire_visuals.tooltip.profile.use"),
        EDIT("dynamic_fire_visuals.tooltip.profile.edit_visuals"),
        ADDRESSES("dynamic_fire_visuals.tooltip.profile.addresses"),
        RENAME("dynamic_fire_visuals.tooltip.profile.rename"),
        DELETE("dynamic_fire_visuals.tooltip.profile.delete"),
        CONFIRM_DELETE("dynamic_fire_visuals.tooltip.profile.confirm_delete"),
        CANCEL_DELETE("dynamic_fire_visuals.tooltip.profile.cancel_delete");

        private final String tooltipKey;

        Action(String tooltipKey) {
            this.tooltipKey = tooltipKey;
        }

        Component tooltip() {
            return Component.translatable(tooltipKey);
        }
    }

    /**
     * One row of the list; the Default row has a null id and takes no part in renaming, deleting,
     * address editing or dragging.
     */
    final class Entry extends ObjectSelectionList.Entry<Entry> {
        private final String id;
        private final String name;
        private final int assignmentCount;
        private final String hotkey;
        private final boolean defaultProfile;

        Entry(String id, String name, int assignmentCount, String hotkey, boolean defaultProfile) {
            this.id = id;
            this.name = name;
            this.assignmentCount = assignmentCount;
            this.hotkey = hotkey;
            this.defaultProfile = defaultProfile;
        }

        String id() {
            return id;
        }

        boolean isDefault() {
            return defaultProfile;
        }

        @Override
        public Component getNarration() {
            return Component.translatable("dynamic_fire_visuals.profile.narration", name, summary());
        }

        /**
         * Hit areas are checked in a fixed order: action controls first, then a non-default name,
         * which asks for RENAME, then the rest of the row, which starts a press. A locked action
         * on the Default row still selects the row but sends nothing. Every click returns true, so
         * it is consumed by this row.
         */
        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            Action action = actionAt(event.x(), event.y());
            if (action != null) {
                setSelected(this);
                if (actionAvailable(action) && onAction != null) {
                    AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
                    onAction.handle(this, action);
                }
                return true;
            }
            if (!defaultProfile && nameAt(event.x(), event.y(), getY())) {
                setSelected(this);
                if (onAction != null) {
                    AbstractWidget.playButtonClickSound(minecraft.getSoundManager());
                    onAction.handle(this, Action.RENAME);
                }
                return true;
            }
            beginRowPress(this, event);
            return true;
        }

        @Override
        public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
            // Drag updates run whichever row gets the event, but only the pressed row reports it
            // as handled.
            updateDrag(event);
            return pressedEntry == this;
        }

        @Override
        public boolean mouseReleased(MouseButtonEvent event) {
            return finishRowPress(this, event);
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // The lifted row is skipped here because extractListItems draws it on top at
            // dragVisualY.
            if (draggedEntry == this && dragMoved) return;
            drawAt(graphics, mouseX, mouseY, animatedY(this), false);
        }

        /**
         * Draws the row at renderY, which may be an animated or lifted position rather than the
         * layout Y. The box is inset 3 pixels at the sides and 2 at top and bottom. A lifted row
         * gets a shadow offset by 3 and 4 pixels, an orange border and a solid background. A
         * selected row gets an orange border, and the active row an orange bar on its left edge.
         */
        private void drawAt(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int renderY, boolean lifted) {
            int rowLeft = getX() + 3;
            int rowRight = getX() + getWidth() - 3;
            int rowTop = renderY + 2;
            int rowBottom = renderY + getHeight() - 2;
            boolean active = Objects.equals(id, activeProfileId);
            boolean selected = getSelected() == this;
            if (lifted) {
                graphics.fill(rowLeft + 3, rowTop + 4, rowRight + 3, rowBottom + 4, 0x66000000);
            }
            int borderColor = lifted ? ModTheme.ORANGE : selected ? ModTheme.ORANGE : 0xFF34383A;
            graphics.fill(rowLeft, rowTop, rowRight, rowBottom, lifted ? ModTheme.BACKGROUND : 0xB10A0C0D);
            graphics.fill(rowLeft, rowTop, rowRight, rowTop + 1, borderColor);
            graphics.fill(rowLeft, rowBottom - 1, rowRight, rowBottom, borderColor);
            graphics.fill(rowLeft, rowTop, rowLeft + 1, rowBottom, borderColor);
            graphics.fill(rowRight - 1, rowTop, rowRight, rowBottom, borderColor);
            if (active) graphics.fill(rowLeft + 1, rowTop + 1, rowLeft + 4, rowBottom - 1, ModTheme.ORANGE);

            drawHandle(graphics, rowLeft + 7, renderY + getHeight() / 2 - 5);
            int hotkeyX = hotkeyX();
            int textLeft = rowLeft + HANDLE_WIDTH + 4;
            // Name and summary are cut to the space between the text start and 8 pixels before the
            // hotkey box, never below 1.
            int textWidth = Math.max(1, hotkeyX - textLeft - 8);
            // The name turns orange on hover only for rows where clicking it asks for RENAME.
            boolean nameHovered = !defaultProfile && nameAt(mouseX, mouseY, renderY);
            graphics.text(minecraft.font, minecraft.font.plainSubstrByWidth(name, textWidth), textLeft, renderY + 11, active || nameHovered ? ModTheme.ORANGE_TEXT : 0xFFFFFFFF, true);
            graphics.text(minecraft.font, minecraft.font.plainSubstrByWidth(summary().getString(), textWidth), textLeft, renderY + 25, active ? ModTheme.ORANGE_TEXT : 0xFFAAAAAA, false);

            drawHotkey(graphics, hotkeyX, renderY + 13, mouseX, mouseY);
            // The null check keeps the Default row, whose id is null, from ever showing the delete
            // popup.
            if (deleteConfirmationId != null && Objects.equals(id, deleteConfirmationId)) {
                drawDeleteConfirmation(graphics, renderY, mouseX, mouseY);
            } else {
                int iconX = actionsX();
                Action[] actions = {Action.EDIT, Action.ADDRESSES, Action.DELETE};
                for (int index = 0; index < actions.length; index++) {
                    Action action = actions[index];
                    drawAction(graphics, action, iconX + index * (ICON_SIZE + ICON_GAP), renderY + 13, mouseX, mouseY, false);
                }
            }
        }

        /**
         * Checks whether the pointer is over the drawn name only, at most as wide as the space
         * available, in a band from 9 to 22 below renderY around the text drawn at 11.
         */
        private boolean nameAt(double mouseX, double mouseY, int renderY) {
            int rowLeft = getX() + 3;
            int textLeft = rowLeft + HANDLE_WIDTH + 4;
            int availableWidth = Math.max(1, hotkeyX() - textLeft - 8);
            int nameWidth = Math.min(minecraft.font.width(name), availableWidth);
            return mouseX >= textLeft
                    && mouseX < textLeft + nameWidth
                    && mouseY >= renderY + 9
                    && mouseY < renderY + 22;
        }

        /**
         * The Default row gets an orange pin glyph instead of a grip because it cannot be dragged.
         * Other rows draw a grid of 2-pixel dots, 3 rows by 2 columns, spaced 4 pixels down and 5
         * across, which lightens while that row is being dragged.
         */
        private void drawHandle(GuiGraphicsExtractor graphics, int x, int y) {
            if (defaultProfile) {
                int color = ModTheme.ORANGE;
                int pinY = y - 1;
                graphics.fill(x + 2, pinY, x + 10, pinY + 1, color);
                graphics.fill(x + 1, pinY + 1, x + 11, pinY + 3, color);
                graphics.fill(x + 4, pinY + 3, x + 8, pinY + 7, color);
                graphics.fill(x + 2, pinY + 7, x + 10, pinY + 8, color);
                graphics.fill(x + 1, pinY + 8, x + 11, pinY + 10, color);
                graphics.fill(x + 5, pinY + 10, x + 7, pinY + 13, color);
                return;
            }
            int color = draggedEntry == this ? ModTheme.ORANGE_TEXT : 0xFF8A8A8A;
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 2; column++) {
                    graphics.fill(x + column * 5, y + row * 4, x + column * 5 + 2, y + row * 4 + 2, color);
                }
            }
        }

        private void drawHotkey(GuiGraphicsExtractor graphics, int x, int y, int mouseX, int mouseY) {
            // The Default row reads the flag because its id is null; calling id.equals on it would
            // throw.
            boolean capturing = defaultProfile ? capturingDefaultHotkey : id.equals(capturingHotkeyId);
            boolean hovered = inside(mouseX, mouseY, x, y, HOTKEY_WIDTH, ICON_SIZE);
            int border = capturing || hovered ? ModTheme.ORANGE : ModTheme.BORDER;
            graphics.fill(x, y, x + HOTKEY_WIDTH, y + ICON_SIZE, border);
            graphics.fill(x + 1, y + 1, x + HOTKEY_WIDTH - 1, y + ICON_SIZE - 1, hovered ? ModTheme.HOVER_BACKGROUND : ModTheme.BACKGROUND);
            // While capturing it shows a prompt. The name "key.keyboard.unknown" shows the unbound
            // text, and any other value shows InputConstants' display name for that key.
            Component label = capturing
                    ? Component.translatable("dynamic_fire_visuals.profile.hotkey.press")
                    : "key.keyboard.unknown".equals(hotkey)
                    ? Component.translatable("dynamic_fire_visuals.profile.hotkey.unbound")
                    : InputConstants.getKey(hotkey).getDisplayName();
            String text = minecraft.font.plainSubstrByWidth(label.getString(), HOTKEY_WIDTH - 8);
            // Text is centred both ways. For example, with a 9-pixel line height the top offset is
            // (20 - 9 + 1) / 2 = 6.
            graphics.centeredText(minecraft.font, text, x + HOTKEY_WIDTH / 2, y + (ICON_SIZE - minecraft.font.lineHeight + 1) / 2, capturing || hovered ? ModTheme.ORANGE_TEXT : ModTheme.TEXT);
        }

        /**
         * Border and icon colour follow a fixed order: toggled, hovered and destructive in red,
         * hovered in orange, available, then disabled. Hovering an unavailable action shows the
         * locked tooltip instead of the action's own.
         */
        private void drawAction(GuiGraphicsExtractor graphics, Action action, int x, int y, int mouseX, int mouseY, boolean toggled) {
            boolean available = actionAvailable(action);
            boolean hovered = inside(mouseX, mouseY, x, y, ICON_SIZE, ICON_SIZE);
            boolean destructive = action == Action.DELETE || action == Action.CONFIRM_DELETE;
            int border = toggled ? ModTheme.ORANGE : hovered && available && destructive ? 0xFFFF5555 : hovered && available ? ModTheme.ORANGE : available ? ModTheme.BORDER : ModTheme.DISABLED_BORDER;
            graphics.fill(x, y, x + ICON_SIZE, y + ICON_SIZE, border);
            graphics.fill(x + 1, y + 1, x + ICON_SIZE - 1, y + ICON_SIZE - 1, available ? (hovered ? ModTheme.HOVER_BACKGROUND : ModTheme.BACKGROUND) : ModTheme.DISABLED_BACKGROUND);
            int color = available ? (toggled || (hovered && !destructive) ? ModTheme.ORANGE_TEXT : hovered ? 0xFFFF7777 : ModTheme.TEXT) : ModTheme.DISABLED_TEXT;
            drawIcon(graphics, action, x, y, color);
            if (hovered) {
                Component tooltip = available
                        ? action.tooltip()
                        : Component.translatable("dynamic_fire_visuals.tooltip.profile.default_locked");
                graphics.setTooltipForNextFrame(tooltip, mouseX, mouseY);
            }
        }

        /**
         * The popup is 70 pixels wide and starts 2 pixels left of the icon strip, covering all
         * three icon slots. A "?" sits in the first slot, confirm in the second and cancel in the
         * third, matching the areas actionAt tests. Its icons land 13 below renderY, level with
         * the normal controls.
         */
        private void drawDeleteConfirmation(GuiGraphicsExtractor graphics, int renderY, int mouseX, int mouseY) {
            int popupX = deletePopupX();
            int popupY = renderY + 11;
            int popupWidth = HOTKEY_WIDTH - 26;
            ModTheme.drawBox(graphics, popupX, popupY, popupWidth, 24, 0xFFFF5555, 0xF01A1111);
            graphics.centeredText(minecraft.font, "?", popupX + DELETE_POPUP_PADDING + ICON_SIZE / 2, popupY + (24 - minecraft.font.lineHeight + 1) / 2, 0xFFFF9999);
            drawAction(graphics, Action.CONFIRM_DELETE, popupX + DELETE_POPUP_PADDING + ICON_SIZE + ICON_GAP, popupY + DELETE_POPUP_PADDING, mouseX, mouseY, false);
            drawAction(graphics, Action.CANCEL_DELETE, popupX + DELETE_POPUP_PADDING + ICON_SIZE * 2 + ICON_GAP * 2, popupY + DELETE_POPUP_PADDING, mouseX, mouseY, false);
        }

        /**
         * Draws a pixel glyph in a 20-pixel cell. Delete and confirm share the trash glyph, cancel
         * is two crossing diagonals of five 2-pixel cells, and HOTKEY and USE draw nothing.
         */
        private void drawIcon(GuiGraphicsExtractor graphics, Action action, int x, int y, int color) {
            switch (action) {
                case EDIT -> {
                    graphics.fill(x + 4, y + 6, x + 16, y + 7, color);
                    graphics.fill(x + 4, y + 10, x + 16, y + 11, color);
                    graphics.fill(x + 4, y + 14, x + 16, y + 15, color);
                    graphics.fill(x + 7, y + 4, x + 9, y + 9, color);
                    graphics.fill(x + 12, y + 8, x + 14, y + 13, color);
                    graphics.fill(x + 6, y + 12, x + 8, y + 16, color);
                }
                case ADDRESSES -> {
                    drawOutline(graphics, x + 8, y + 4, 4, 4, color);
                    graphics.fill(x + 9, y + 8, x + 11, y + 11, color);
                    graphics.fill(x + 5, y + 10, x + 15, y + 12, color);
                    graphics.fill(x + 5, y + 12, x + 7, y + 13, color);
                    graphics.fill(x + 13, y + 12, x + 15, y + 13, color);
                    drawOutline(graphics, x + 4, y + 13, 5, 3, color);
                    drawOutline(graphics, x + 11, y + 13, 5, 3, color);
                }
                case DELETE, CONFIRM_DELETE -> drawTrash(graphics, x, y, color);
                case CANCEL_DELETE -> {
                    for (int cell = 0; cell < 5; cell++) {
                        int forwardX = x + 5 + cell * 2;
                        int reverseX = x + 5 + (4 - cell) * 2;
                        int cellY = y + 5 + cell * 2;
                        graphics.fill(forwardX, cellY, forwardX + 2, cellY + 2, color);
                        graphics.fill(reverseX, cellY, reverseX + 2, cellY + 2, color);
                    }
                }
                default -> {
                }
            }
        }

        private void drawTrash(GuiGraphicsExtractor graphics, int x, int y, int color) {
            graphics.fill(x + 4, y + 6, x + 16, y + 8, color);
            graphics.fill(x + 8, y + 4, x + 12, y + 6, color);
            drawOutline(graphics, x + 6, y + 9, 8, 7, color);
            graphics.fill(x + 8, y + 10, x + 9, y + 16, color);
            graphics.fill(x + 11, y + 10, x + 12, y + 16, color);
        }

        /**
         * Draws a one-pixel rectangle border as four thin fills.
         */
        private void drawOutline(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
            graphics.fill(x, y, x + width, y + 1, color);
            graphics.fill(x, y + height - 1, x + width, y + height, color);
            graphics.fill(x, y, x + 1, y + height, color);
            graphics.fill(x + width - 1, y, x + width, y + height, color);
        }

        /**
         * Hit tests against the row's layout Y, not its animated Y, and only inside the control
         * band 13 to 33 pixels below it. In confirm mode, the second slot confirms and anything
         * else from the popup start to the end of the cancel slot cancels, so clicks in the popup
         * never reach the icons beneath it. Gaps between controls return null.
         */
        private Action actionAt(double mouseX, double mouseY) {
            int controlY = getY() + 13;
            if (mouseY < controlY || mouseY >= controlY + ICON_SIZE) return null;
            if (deleteConfirmationId != null && Objects.equals(id, deleteConfirmationId)) {
                int start = deletePopupX() + DELETE_POPUP_PADDING;
                int confirmX = start + ICON_SIZE + ICON_GAP;
                int cancelX = start + (ICON_SIZE + ICON_GAP) * 2;
                if (mouseX >= confirmX && mouseX < confirmX + ICON_SIZE) return Action.CONFIRM_DELETE;
                if (mouseX >= start && mouseX < cancelX + ICON_SIZE) return Action.CANCEL_DELETE;
            }
            if (mouseX >= hotkeyX() && mouseX < hotkeyX() + HOTKEY_WIDTH) return Action.HOTKEY;
            int start = actionsX();
            Action[] actions = {Action.EDIT, Action.ADDRESSES, Action.DELETE};
            for (int index = 0; index < actions.length; index++) {
                int x = start + index * (ICON_SIZE + ICON_GAP);
                if (mouseX >= x && mouseX < x + ICON_SIZE) return actions[index];
            }
            return null;
        }

        private boolean actionAvailable(Action action) {
            // The Default row allows only HOTKEY, USE and EDIT; all other rows allow every action.
            return !defaultProfile || action == Action.HOTKEY || action == Action.USE || action == Action.EDIT;
        }

        private int actionsX() {
            // Right-aligns the three icons with 9 pixels of padding, which works out to 75 pixels
            // left of the row's right edge.
            return getX() + getWidth() - RIGHT_PADDING - ICON_COUNT * ICON_SIZE - (ICON_COUNT - 1) * ICON_GAP;
        }

        private int deletePopupX() {
            return actionsX() - DELETE_POPUP_PADDING;
        }

        private int hotkeyX() {
            // The hotkey box ends 6 pixels left of the icons. For example, a row at x 0 and width
            // 388 puts the icons at 313 and the hotkey box at 211.
            return actionsX() - HOTKEY_WIDTH - ICON_GAP * 2;
        }

        private boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        private Component summary() {
            // The active state takes precedence, and because both ids may be null, the Default row
            // counts as active when the active id is null.
            if (Objects.equals(id, activeProfileId)) return Component.translatable("dynamic_fire_visuals.profile.active");
            if (defaultProfile) return Component.translatable("dynamic_fire_visuals.profile.default_summary");
            return Component.translatable("dynamic_fire_visuals.profile.assignment_count", assignmentCount);
        }
    }
}
