/* Stand-in for Minecraft's DataComponents: the components the mod tests items for. */
package net.minecraft.core.component;

public final class DataComponents {
	public static final DataComponentType<Object> FOOD = new DataComponentType<>("food");
	public static final DataComponentType<Object> TOOL = new DataComponentType<>("tool");
	public static final DataComponentType<Object> EQUIPPABLE = new DataComponentType<>("equippable");
	public static final DataComponentType<Object> ATTRIBUTE_MODIFIERS = new DataComponentType<>("attribute_modifiers");

	private DataComponents() {}
}
