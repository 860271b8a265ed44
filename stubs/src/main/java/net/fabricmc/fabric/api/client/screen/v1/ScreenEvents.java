/* Stand-in for Fabric's ScreenEvents: after a screen's init, and per screen after each of its ticks. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
	public static final Event<AfterInit> AFTER_INIT = new Event<>();
	private static final Map<Screen, Event<AfterTick>> AFTER_TICK = new WeakHashMap<>();

	private ScreenEvents() {}

	/** The screen's own event; the host drops it when the screen is initialised again. */
	public static Event<AfterTick> afterTick(Screen screen) { return AFTER_TICK.computeIfAbsent(screen, s -> new Event<>()); }

	public static void reset(Screen screen) { AFTER_TICK.remove(screen); }

	public interface AfterInit {
		void afterInit(Minecraft client, Screen screen, int width, int height);
	}

	public interface AfterTick {
		void afterTick(Screen screen);
	}
}
