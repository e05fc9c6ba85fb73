// Stand-in for Minecraft's selection list: scrolling rows of one height, one selected, and a press routed on to its row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
	private static final int PADDING = 4;
	private static final int SCROLL_BAR_WIDTH = 6;

	protected final Minecraft minecraft;
	protected boolean centerListVertically = true;
	private final int itemHeight;
	private final List<E> entries = new ArrayList<>();
	private E selected;
	private E pressed;
	private double scrollAmount;

	public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, Component.empty());
		this.minecraft = minecraft;
		this.itemHeight = itemHeight;
	}

	protected int addEntry(E entry) {
		((Entry<E>) entry).list = this;
		entries.add(entry);
		return entries.size() - 1;
	}

	protected void clearEntries() {
		entries.clear();
		selected = null;
		pressed = null;
	}

	public List<E> children() {
		return Collections.unmodifiableList(entries);
	}

	public E getSelected() {
		return selected;
	}

	public void setSelected(E entry) {
		selected = entry;
	}

	public void updateSizeAndPosition(int width, int height, int x, int y) {
		setWidth(width);
		this.height = height;
		setX(x);
		setY(y);
		setScrollAmount(scrollAmount);
	}

	public void setScrollAmount(double amount) {
		scrollAmount = Math.clamp(amount, 0.0D, maxScrollAmount());
	}

	private int maxScrollAmount() {
		return Math.max(0, entries.size() * itemHeight + PADDING * 2 - getHeight());
	}

	public int getRowWidth() {
		return 220;
	}

	public int getRowLeft() {
		return getX() + getWidth() / 2 - getRowWidth() / 2;
	}

	public int getRowRight() {
		return getRowLeft() + getRowWidth();
	}

	protected int scrollBarX() {
		return getRowRight() + SCROLL_BAR_WIDTH;
	}

	/** Short lists may sit in the middle of the list's height; longer ones start below a padding. */
	private int rowTop(int index) {
		int contentHeight = entries.size() * itemHeight;
		int top = centerListVertically && contentHeight < getHeight()
				? getY() + (getHeight() - contentHeight) / 2
				: getY() + PADDING - (int) scrollAmount;
		return top + index * itemHeight;
	}

	private E entryAt(double mouseX, double mouseY) {
		if (mouseY < getY() || mouseY >= getBottom()) {
			return null;
		}
		for (E entry : entries) {
			if (entry.isMouseOver(mouseX, mouseY)) {
				return entry;
			}
		}
		return null;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// A press on the scroll bar finds no row and does nothing. The game's list starts dragging
		// the bar.
		if (!visible || !isMouseOver(event.x(), event.y())) {
			return false;
		}
		E entry = entryAt(event.x(), event.y());
		if (entry != null && entry.mouseClicked(event, doubleClick)) {
			// The pressed row is not made the selection here. In the game, a row that takes the
			// press gets the focus and becomes the selected entry.
			pressed = entry;
			return true;
		}
		return false;
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return pressed != null && pressed.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		E entry = pressed;
		pressed = null;
		return entry != null && entry.mouseReleased(event);
	}

	/** One notch moves half a row, as in the game. */
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (!visible || maxScrollAmount() == 0) {
			return false;
		}
		setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0D);
		return true;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.enableScissor(getX(), getY(), getRight(), getBottom());
		extractListItems(graphics, mouseX, mouseY, partialTick);
		graphics.disableScissor();
		int maxScroll = maxScrollAmount();
		if (maxScroll > 0) {
			int thumbHeight = Math.max(32, getHeight() * getHeight() / (getHeight() + maxScroll));
			int thumbY = getY() + (int) ((getHeight() - thumbHeight) * scrollAmount / maxScroll);
			graphics.fill(scrollBarX(), getY(), scrollBarX() + SCROLL_BAR_WIDTH, getBottom(), 0xFF000000);
			graphics.fill(scrollBarX(), thumbY, scrollBarX() + SCROLL_BAR_WIDTH, thumbY + thumbHeight, 0xFF808080);
		}
	}

	/** Draws the rows that show in the list's area, each over its selection mark. */
	protected void extractListItems(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (E entry : entries) {
			if (entry.getY() + entry.getHeight() <= getY() || entry.getY() >= getBottom()) {
				continue;
			}
			if (entry == selected) {
				extractSelection(graphics, entry, isFocused() ? 0xFFFFFFFF : 0xFF808080);
			}
			boolean hovered = entry.isMouseOver(mouseX, mouseY) && mouseY >= getY() && mouseY < getBottom();
			entry.extractContent(graphics, mouseX, mouseY, hovered, partialTick);
		}
	}

	protected void extractSelection(GuiGraphicsExtractor graphics, E entry, int color) {
		int left = entry.getX();
		int right = entry.getX() + entry.getWidth();
		int top = entry.getY() - 2;
		int bottom = entry.getY() + entry.getHeight() - 2;
		graphics.fill(left, top, right, bottom, color);
		graphics.fill(left + 1, top + 1, right - 1, bottom - 1, 0xFF000000);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		// Only the selected row's narration is given. The game also narrates the entry's position
		// in the list.
		if (selected != null) {
			output.add(NarratedElementType.TITLE, selected.getNarration());
		}
	}

	/** A row: its box comes from the list's layout. */
	public abstract static class Entry<E extends Entry<E>> {
		private ObjectSelectionList<E> list;

		public abstract Component getNarration();

		public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

		public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
			return false;
		}

		public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
			return false;
		}

		public boolean mouseReleased(MouseButtonEvent event) {
			return false;
		}

		public boolean isMouseOver(double mouseX, double mouseY) {
			return mouseX >= getX() && mouseX < getX() + getWidth() && mouseY >= getY() && mouseY < getY() + getHeight();
		}

		public int getX() {
			return list.getRowLeft();
		}

		public int getY() {
			return list.rowTop(list.entries.indexOf(this));
		}

		public int getWidth() {
			return list.getRowWidth();
		}

		public int getHeight() {
			return list.itemHeight;
		}
	}
}
