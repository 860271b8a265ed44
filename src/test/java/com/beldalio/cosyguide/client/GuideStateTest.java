/*
 * Checks GuideState on its own. A corrupt settings file yields the defaults. The one-time tip
 * toast shows on the 600th tick in a world and is saved as shown. A fourth pin pushes out the
 * oldest.
 */
package com.beldalio.cosyguide.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Settings from a broken file, the one-time tip toast and the pin limit, in a world of their own. */
class GuideStateTest {
	static Path config;

	@BeforeAll
	static void folder() throws Exception {
		config = Files.createTempDirectory("cosyguide");
		System.setProperty("fabric.configDir", config.toString());
	}

	static boolean toast(Minecraft mc) {
		return mc.frame(0, 0).stream().anyMatch(d -> d.what().startsWith("[toast] Press"));
	}

	@Test
	void brokenFileGivesDefaultsAndTheTipShowsOnceAfter600TicksUnlessTipsAreOff() throws Exception {
		// Written before mc.start(), so the client meets the corrupt file when it starts.
		Files.writeString(config.resolve("cosyguide.json"), "{ not json");
		Minecraft mc = Minecraft.getInstance();
		mc.start();
		GuideState st = GuideState.get();
		assertTrue(st.tips);
		assertTrue(st.pins.isEmpty());

		mc.join("singleplayer");
		for (int i = 0; i < 599; i++) mc.tick();
		assertFalse(toast(mc));
		mc.tick();
		// 599 ticks show nothing, and the 600th brings the toast.
		assertTrue(toast(mc));
		assertTrue(Files.readString(config.resolve("cosyguide.json")).contains("\"tipShown\": true"));

		mc.join("singleplayer");
		for (int i = 0; i < 600; i++) mc.tick();
		// With tipShown saved, no toast appears in a later world.
		assertFalse(toast(mc));

		st.tipShown = false;
		st.tips = false;
		mc.join("singleplayer");
		for (int i = 0; i < 600; i++) mc.tick();
		// Turning tips off keeps the toast away even with tipShown cleared.
		assertFalse(toast(mc));
	}

	@Test
	void aFourthPinDropsTheOldestAndShowsTheHudAgainWhileTogglingUnpins() {
		GuideState st = new GuideState();
		// The same item with a different second argument makes two separate pins.
		st.togglePin("minecraft:torch", 0);
		st.togglePin("minecraft:torch", 1);
		st.togglePin("minecraft:chest", 0);
		st.hudHidden = true;
		// The fourth pin pushes out the oldest, torch 0, and unhides the HUD.
		st.togglePin("minecraft:bread", 0);
		assertFalse(st.hudHidden);
		// Toggling an item that is already pinned removes it, leaving torch 1 and bread.
		st.togglePin("minecraft:chest", 0);
		assertEquals(List.of(new GuideState.Pin("minecraft:torch", 1), new GuideState.Pin("minecraft:bread", 0)), st.pins);
	}
}
