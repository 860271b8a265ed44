/* Stand-in for Fabric's HudElementRegistry: HUD layers the host draws each frame, in order. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	public static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

	private HudElementRegistry() {}

	public static void addLast(Identifier id, HudElement element) { ELEMENTS.put(id, element); }

	public interface HudElement {
		void extractRenderState(GuiGraphicsExtractor g);
	}
}
