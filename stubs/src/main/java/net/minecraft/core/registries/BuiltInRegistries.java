/* Stand-in for Minecraft's BuiltInRegistries: the item registry, filled from Items. */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>(Identifier.fromNamespaceAndPath("minecraft", "air"));

	static {
		Items.bootstrap();
	}

	private BuiltInRegistries() {}
}
