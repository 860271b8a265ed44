/* Stand-in for Minecraft's Items: a small vanilla-like set of items, registered in this order. */
package net.minecraft.world.item;

import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;

public final class Items {
	/**
	 * Item.getId numbers follow this order, so they match Minecraft's only for air at 0, since
	 * Minecraft registers a much longer list.
	 */
	public static final Item AIR = register("air", List.of(), Set.of(), "vanilla");
	public static final Item BOOK = register("book", List.of(), Set.of(), "vanilla");
	public static final Item COMMAND_BLOCK = register("command_block", List.of(), Set.of(), "vanilla");
	public static final Item CHAIN_COMMAND_BLOCK = register("chain_command_block", List.of(), Set.of(), "vanilla");
	public static final Item REPEATING_COMMAND_BLOCK = register("repeating_command_block", List.of(), Set.of(), "vanilla");
	public static final Item COMMAND_BLOCK_MINECART = register("command_block_minecart", List.of(), Set.of(), "vanilla");
	public static final Item STRUCTURE_BLOCK = register("structure_block", List.of(), Set.of(), "vanilla");
	public static final Item STRUCTURE_VOID = register("structure_void", List.of(), Set.of(), "vanilla");
	public static final Item JIGSAW = register("jigsaw", List.of(), Set.of(), "vanilla");
	public static final Item BARRIER = register("barrier", List.of(), Set.of(), "vanilla");
	public static final Item DEBUG_STICK = register("debug_stick", List.of(), Set.of(), "vanilla");
	public static final Item KNOWLEDGE_BOOK = register("knowledge_book", List.of(), Set.of(), "vanilla");
	public static final Item LIGHT = register("light", List.of(), Set.of(), "vanilla");
	public static final Item CRAFTING_TABLE = register("crafting_table", List.of(), Set.of(), "vanilla");
	public static final Item FURNACE = register("furnace", List.of(), Set.of(), "vanilla");
	public static final Item STONECUTTER = register("stonecutter", List.of(), Set.of(), "vanilla");
	public static final Item SMITHING_TABLE = register("smithing_table", List.of(), Set.of(), "vanilla");
	public static final Item CHEST = register("chest", List.of(), Set.of(), "vanilla");
	public static final Item COAL = register("coal", List.of(), Set.of(), "vanilla");
	/**
	 * Tags are fixed per item in code here, while in Minecraft they come from data-pack tag files
	 * and can change on reload.
	 */
	public static final Item OAK_SAPLING = register("oak_sapling", List.of(ItemTags.SAPLINGS), Set.of(), "vanilla");
	public static final Item POPPY = register("poppy", List.of(ItemTags.SMALL_FLOWERS), Set.of(), "vanilla");
	public static final Item DANDELION = register("dandelion", List.of(ItemTags.SMALL_FLOWERS), Set.of(), "vanilla");
	public static final Item SHORT_GRASS = register("short_grass", List.of(), Set.of(), "vanilla");
	public static final Item OAK_LOG = register("oak_log", List.of(ItemTags.LOGS), Set.of(), "vanilla");
	public static final Item BIRCH_LOG = register("birch_log", List.of(ItemTags.LOGS), Set.of(), "vanilla");
	public static final Item OAK_PLANKS = register("oak_planks", List.of(ItemTags.PLANKS), Set.of(), "vanilla");
	public static final Item BIRCH_PLANKS = register("birch_planks", List.of(ItemTags.PLANKS), Set.of(), "vanilla");
	public static final Item STICK = register("stick", List.of(), Set.of(), "vanilla");
	public static final Item STRING = register("string", List.of(), Set.of(), "vanilla");
	public static final Item WHITE_WOOL = register("white_wool", List.of(ItemTags.WOOL), Set.of(), "vanilla");
	public static final Item RED_WOOL = register("red_wool", List.of(ItemTags.WOOL), Set.of(), "vanilla");
	public static final Item RED_DYE = register("red_dye", List.of(), Set.of(), "vanilla");
	public static final Item WHITE_BED = register("white_bed", List.of(ItemTags.BEDS), Set.of(), "vanilla");
	public static final Item TORCH = register("torch", List.of(), Set.of(), "vanilla");
	public static final Item COBBLESTONE = register("cobblestone", List.of(), Set.of(), "vanilla");
	public static final Item STONE = register("stone", List.of(), Set.of(), "vanilla");
	public static final Item STONE_BRICKS = register("stone_bricks", List.of(), Set.of(), "vanilla");
	public static final Item SAND = register("sand", List.of(), Set.of(), "vanilla");
	public static final Item GLASS = register("glass", List.of(), Set.of(), "vanilla");
	public static final Item RAW_IRON = register("raw_iron", List.of(), Set.of(), "vanilla");
	public static final Item IRON_ORE = register("iron_ore", List.of(), Set.of(), "vanilla");
	public static final Item IRON_INGOT = register("iron_ingot", List.of(), Set.of(), "vanilla");
	public static final Item DIAMOND = register("diamond", List.of(), Set.of(), "vanilla");
	public static final Item NETHERITE_INGOT = register("netherite_ingot", List.of(), Set.of(), "vanilla");
	public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template", List.of(), Set.of(), "vanilla");
	/**
	 * Pickaxes here carry only TOOL, while Minecraft's pickaxes also carry attribute modifiers for
	 * attack damage and speed, among other components.
	 */
	public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", List.of(), Set.of(DataComponents.TOOL), "vanilla");
	public static final Item STONE_PICKAXE = register("stone_pickaxe", List.of(), Set.of(DataComponents.TOOL), "vanilla");
	public static final Item IRON_PICKAXE = register("iron_pickaxe", List.of(), Set.of(DataComponents.TOOL), "vanilla");
	public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", List.of(), Set.of(DataComponents.TOOL), "vanilla");
	public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", List.of(), Set.of(DataComponents.TOOL), "vanilla");
	public static final Item IRON_HELMET = register("iron_helmet", List.of(), Set.of(DataComponents.EQUIPPABLE, DataComponents.ATTRIBUTE_MODIFIERS), "vanilla");
	public static final Item CARVED_PUMPKIN = register("carved_pumpkin", List.of(), Set.of(DataComponents.EQUIPPABLE), "vanilla");
	public static final Item APPLE = register("apple", List.of(), Set.of(DataComponents.FOOD), "vanilla");
	public static final Item WHEAT = register("wheat", List.of(), Set.of(), "vanilla");
	public static final Item BREAD = register("bread", List.of(), Set.of(DataComponents.FOOD), "vanilla");
	public static final Item BEEF = register("beef", List.of(), Set.of(DataComponents.FOOD), "vanilla");
	public static final Item COOKED_BEEF = register("cooked_beef", List.of(), Set.of(DataComponents.FOOD), "vanilla");
	public static final Item OAK_DOOR = register("oak_door", List.of(ItemTags.DOORS), Set.of(), "vanilla");
	public static final Item OAK_BOAT = register("oak_boat", List.of(ItemTags.BOATS), Set.of(), "vanilla");
	public static final Item OAK_STAIRS = register("oak_stairs", List.of(), Set.of(), "vanilla");
	public static final Item BUNDLE = register("bundle", List.of(), Set.of(), "bundle");

	private Items() {}

	/** Loads this class, which registers every item. */
	public static void bootstrap() {}

	private static Item register(String path, List<TagKey<Item>> tags, Set<DataComponentType<?>> components, String feature) {
		return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path),
				new Item(tags, components, FeatureFlagSet.of(feature)));
	}
}
