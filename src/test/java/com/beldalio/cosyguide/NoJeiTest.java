package com.beldalio.cosyguide;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** J12 and J14 with JEI not installed, in a JVM of their own: the loader reads the switch once. */
class NoJeiTest {
	@Test
	void withoutJeiTheModsTabSaysSoAndItemPagesHaveNoJeiButton() throws Exception {
		System.setProperty("cosyguide.jei", "false");
		System.setProperty("fabric.configDir", Files.createTempDirectory("cosyguide").toString());
		JobsTest.mc = Minecraft.getInstance();
		JobsTest.mc.start();
		JobsTest.mc.join("singleplayer");
		JobsTest.openGuide();
		JobsTest.click("Mods");
		assertTrue(JobsTest.frame().stream().anyMatch(d -> d.what().startsWith("None of the mods")));
		JobsTest.click("Find");
		JobsTest.mc.type("door");
		JobsTest.click("minecraft:oak_door");
		assertTrue(JobsTest.drawn("Pin"));
		assertFalse(JobsTest.drawn("Show in JEI"));
	}
}
