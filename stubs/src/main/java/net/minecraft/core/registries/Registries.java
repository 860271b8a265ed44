/* Stand-in for Minecraft's Registries: the keys of registries that tags are made for. */
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class Registries {
	public static final ResourceKey<Item> ITEM = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "item"));

	private Registries() {}
}
