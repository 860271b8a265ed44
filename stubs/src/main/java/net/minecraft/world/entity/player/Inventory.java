/* Stand-in for Minecraft's Inventory: 36 slots of item stacks. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final ItemStack[] slots = new ItemStack[36];

	public Inventory() { clearContent(); }

	public int getContainerSize() { return slots.length; }

	public ItemStack getItem(int i) { return slots[i]; }

	public void setItem(int i, ItemStack s) { slots[i] = s; }

	/** Puts the stack in the first empty slot; false when the bag is full. */
	public boolean add(ItemStack s) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].isEmpty()) {
				slots[i] = s;
				return true;
			}
		}
		return false;
	}

	public void clearContent() { Arrays.fill(slots, ItemStack.EMPTY); }
}
