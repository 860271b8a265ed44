/* Stand-in for Minecraft's Item: a registered kind of thing with tags, components and features. */
package net.minecraft.world.item;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;

public class Item {
	final List<TagKey<Item>> tags;
	final Set<DataComponentType<?>> components;
	private final FeatureFlagSet features;

	public Item(List<TagKey<Item>> tags, Set<DataComponentType<?>> components, FeatureFlagSet features) {
		this.tags = tags;
		this.components = components;
		this.features = features;
	}

	/** The item's number in the registry. */
	public static int getId(Item item) { return BuiltInRegistries.ITEM.getId(item); }

	/**
	 * The stack is ignored here, while Minecraft's Item uses it to pick the name.
	 */
	public Component getName(ItemStack stack) {
		var id = BuiltInRegistries.ITEM.getKey(this);
		return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
	}

	public Holder<Item> builtInRegistryHolder() {
		return () -> tags.stream();
	}

	public FeatureFlagSet requiredFeatures() { return features; }


	@Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }
}
