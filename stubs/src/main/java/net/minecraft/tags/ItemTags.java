/* Stand-in for Minecraft's ItemTags: the item tags the stand-in items use. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Only eight tags here, and which items carry them is fixed in Items, not loaded from data packs.
 */
public final class ItemTags {
	public static final TagKey<Item> PLANKS = create("planks");
	public static final TagKey<Item> LOGS = create("logs");
	public static final TagKey<Item> WOOL = create("wool");
	public static final TagKey<Item> BEDS = create("beds");
	public static final TagKey<Item> DOORS = create("doors");
	public static final TagKey<Item> BOATS = create("boats");
	public static final TagKey<Item> SAPLINGS = create("saplings");
	public static final TagKey<Item> SMALL_FLOWERS = create("small_flowers");

	private ItemTags() {}

	private static TagKey<Item> create(String path) {
		return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", path));
	}
}
