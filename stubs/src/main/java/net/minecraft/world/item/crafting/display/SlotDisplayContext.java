/* Stand-in for Minecraft's SlotDisplayContext: the context a level gives slot displays. */
package net.minecraft.world.item.crafting.display;

import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.context.ContextMap;

public final class SlotDisplayContext {
	public static final String REGISTRIES = "registries";

	private SlotDisplayContext() {}

	public static ContextMap fromLevel(ClientLevel level) {
		return new ContextMap(Map.of(REGISTRIES, BuiltInRegistries.ITEM));
	}
}
