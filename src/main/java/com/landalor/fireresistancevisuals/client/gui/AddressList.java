/*
 * Shows address strings as a scrollable single-selection list, sorted in natural order, with the
 * first row selected as soon as the list is built. Every selection, whether from a click or a
 * direct setSelected call, is forwarded to the onSelected callback. The default selection
 * highlight is suppressed, and each row instead draws its own orange accent bar beside its
 * truncated text.
 */
package com.landalor.fireresistancevisuals.client.gui;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

final class AddressList extends ObjectSelectionList<AddressList.Entry> {
    /**
     * Each row is 28 pixels tall, and the text is drawn 9 pixels below the row top.
     */
    private static final int ROW_HEIGHT = 28;

    /**
     * May be null, which is why setSelected checks it before calling.
     */
    private final Consumer<Entry> onSelected;

    AddressList(
            Minecraft minecraft,
            int width,
            int height,
            Collection<String> addresses,
            Consumer<Entry> onSelected
    ) {
        super(minecraft, width, height, 0, ROW_HEIGHT);
        // This must be assigned before the selection below, because that setSelected call already
        // invokes the callback.
        this.onSelected = onSelected;
        this.centerListVertically = false;

        // Natural String order is case-sensitive, so "b" and "A" list as "A", "b". Duplicate
        // addresses become separate rows.
        addresses.stream()
                .sorted(Comparator.naturalOrder())
                .forEach(address -> this.addEntry(new Entry(address)));

        // With an empty collection nothing is selected and the callback is never called.
        if (!this.children().isEmpty()) {
            this.setSelected(this.children().getFirst());
        }
    }

    @Override
    public void setSelected(Entry entry) {
        // A null entry is passed on to the callback as well.
        super.setSelected(entry);
        if (this.onSelected != null) {
            this.onSelected.accept(entry);
        }
    }

    @Override
    protected void extractSelection(GuiGraphicsExtractor graphics, Entry entry, int color) {
        // Selection is shown by the accent bar drawn in Entry.extractContent instead.
    }

    final class Entry extends ObjectSelectionList.Entry<Entry> {
        private final String address;

        Entry(String address) {
            this.address = address;
        }

        String address() {
            return this.address;
        }

        @Override
        public Component getNarration() {
            return Component.literal(this.address);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClicked) {
            // Any mouse button selects the row, and the click is always reported as handled.
            AddressList.this.setSelected(this);
            return true;
        }

        @Override
        public void extractContent(
                GuiGraphicsExtractor graphics,
                int mouseX,
                int mouseY,
                boolean hovered,
                float partialTick
        ) {
            // The text starts 8 pixels in and is cut to the row width minus 16. The floor of 1
            // keeps the width positive on very narrow rows.
            int left = this.getX() + 8;
            int textWidth = Math.max(1, this.getWidth() - 16);

            // The accent bar is 2 pixels wide and sits 2 pixels inside the row's left, top and
            // bottom edges.
            if (AddressList.this.getSelected() == this) {
                graphics.fill(
                        this.getX() + 2,
                        this.getY() + 2,
                        this.getX() + 4,
                        this.getY() + this.getHeight() - 2,
                        ModTheme.ORANGE
                );
            }
            graphics.text(
                    AddressList.this.minecraft.font,
                    AddressList.this.minecraft.font.plainSubstrByWidth(this.address, textWidth),
                    left,
                    this.getY() + 9,
                    0xFFFFFFFF,
                    true
            );
        }
    }
}
