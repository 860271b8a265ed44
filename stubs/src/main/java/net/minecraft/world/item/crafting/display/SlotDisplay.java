/* Stand-in for Minecraft's SlotDisplay: what one recipe slot shows, resolved into stacks. */
package net.minecraft.world.item.crafting.display;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft has more slot display kinds than the three here, and its ItemSlotDisplay holds no
 * count. This stub keeps the count on ItemSlotDisplay, defaulting to 1, and resolves tags from
 * BuiltInRegistries rather than from the context's registries.
 */
public sealed interface SlotDisplay {
	List<ItemStack> resolveForStacks(ContextMap ctx);

	default ItemStack resolveForFirstStack(ContextMap ctx) {
		List<ItemStack> all = resolveForStacks(ctx);
		return all.isEmpty() ? ItemStack.EMPTY : all.get(0);
	}

	record Empty() implements SlotDisplay {
		public List<ItemStack> resolveForStacks(ContextMap ctx) { return List.of(); }
	}

	record ItemSlotDisplay(Item item, int count) implements SlotDisplay {
		public ItemSlotDisplay(Item item) { this(item, 1); }

		public List<ItemStack> resolveForStacks(ContextMap ctx) { return List.of(new ItemStack(item, count)); }
	}

	/** Every item of the tag; tags resolve only where the context holds the registries. */
	record TagSlotDisplay(TagKey<Item> tag) implements SlotDisplay {
		public List<ItemStack> resolveForStacks(ContextMap ctx) {
			List<ItemStack> out = new ArrayList<>();
			if (ctx.get(SlotDisplayContext.REGISTRIES) == null) return out;
			for (Item i : BuiltInRegistries.ITEM) if (new ItemStack(i).is(tag)) out.add(new ItemStack(i));
			return out;
		}
	}

	StreamCodec<RegistryFriendlyByteBuf, SlotDisplay> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public SlotDisplay decode(RegistryFriendlyByteBuf buf) {
			return switch (buf.readByte()) {
				case 0 -> new Empty();
				case 1 -> new ItemSlotDisplay(BuiltInRegistries.ITEM.getValue(Identifier.tryParse(buf.readUtf())), buf.readVarInt());
				default -> new TagSlotDisplay(TagKey.create(net.minecraft.core.registries.Registries.ITEM, Identifier.tryParse(buf.readUtf())));
			};
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buf, SlotDisplay d) {
			switch (d) {
				case Empty e -> buf.writeByte(0);
				case ItemSlotDisplay i -> {
					buf.writeByte(1);
					buf.writeUtf(BuiltInRegistries.ITEM.getKey(i.item()).toString());
					buf.writeVarInt(i.count());
				}
				case TagSlotDisplay t -> {
					buf.writeByte(2);
					buf.writeUtf(t.tag().location().toString());
				}
			}
		}
	};
}
