/* Stand-in for Minecraft's ItemStack: an item and a count; a count of 0 or air is empty. */
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;

	public ItemStack(Item item) { this(item, 1); }

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() { return item == Items.AIR || count <= 0; }

	public Item getItem() { return isEmpty() ? Items.AIR : item; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public void setCount(int count) { this.count = count; }

	public Component getHoverName() { return getItem().getName(this); }

	/**
	 * Checks only the item's fixed components, while Minecraft's stacks carry their own
	 * components, which can add to or remove the item's defaults.
	 */
	public boolean has(DataComponentType<?> type) { return getItem().components.contains(type); }

	public boolean is(TagKey<Item> tag) { return getItem().tags.contains(tag); }

	@Override public String toString() { return getCount() + " " + getItem(); }
}
