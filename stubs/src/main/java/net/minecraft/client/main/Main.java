/*
 * Stand-in host runner: starts the mods on the stand-in game and reads the player's commands from
 * standard input, one a line ("help" lists them). Start with -Dcosyguide.jei=false to play
 * without JEI, and -Dfabric.configDir=DIR for the config folder.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class Main {
	private static final String HELP = """
			singleplayer | server | vanilla-server   start a world (vanilla-server: a server without the mod)
			leave | reload                           leave the world | reload the server's data packs
			give ITEM [COUNT] | clear                put items in the bag | empty it
			inventory                                open the inventory screen
			key CODE | type TEXT                     press a key by code (71 G the guide key, 259 Backspace back, 256 Esc, 69 E, 290 F1) | type text
			click X Y | scroll X Y AMOUNT | mouse X Y   click, scroll (AMOUNT > 0 is up), move the mouse
			tick [N]                                 run N client ticks (default 1)
			show                                     draw a frame and print what the HUD, screen and toasts drew
			jei                                      print what JEI was asked to show
			quit""";

	private Main() {}

	/**
	 * args is ignored here, unlike Minecraft's Main, which reads its launch options from it and
	 * opens the game window; this runner takes all its input from commands.
	 */
	public static void main(String[] args) throws Exception {
		Minecraft mc = Minecraft.getInstance();
		mc.start();
		System.out.println("Cosy Guide on the stand-in host. Type help for the commands.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		int mx = 0, my = 0;
		for (String line; (line = in.readLine()) != null;) {
			String[] a = line.trim().split("\\s+", 2);
			String rest = a.length > 1 ? a[1] : "";
			String[] n = rest.split("\\s+");
			try {
				switch (a[0]) {
					case "", "#" -> {}
					case "help" -> System.out.println(HELP);
					case "singleplayer", "server" -> mc.join(a[0]);
					case "vanilla-server" -> mc.join("vanilla");
					case "leave" -> mc.leave();
					case "reload" -> mc.server().reloadResources();
					case "give" -> {
						var item = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(n[0]));
						if (item.isEmpty()) System.out.println("no such item: " + n[0]);
						else mc.player.getInventory().add(new ItemStack(item.get(), n.length > 1 ? Integer.parseInt(n[1]) : 1));
					}
					case "clear" -> mc.player.getInventory().clearContent();
					case "inventory" -> mc.gui.setScreen(new InventoryScreen());
					case "key" -> mc.key(Integer.parseInt(n[0]));
					case "type" -> mc.type(rest);
					case "click" -> {
						mx = Integer.parseInt(n[0]);
						my = Integer.parseInt(n[1]);
						mc.click(mx, my);
					}
					case "scroll" -> mc.scroll(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Double.parseDouble(n[2]));
					case "mouse" -> {
						mx = Integer.parseInt(n[0]);
						my = Integer.parseInt(n[1]);
					}
					case "tick" -> {
						for (int i = rest.isEmpty() ? 1 : Integer.parseInt(n[0]); i > 0; i--) mc.tick();
					}
					case "show" -> {
						var s = mc.gui.screen();
						System.out.println("screen: " + (s == null ? "none" : s.getClass().getSimpleName()));
						mc.frame(mx, my).forEach(d -> System.out.println("  " + d));
					}
					case "jei" -> System.out.println("jei showed: " + mc.jei.shown);
					case "quit" -> { return; }
					default -> System.out.println("unknown command: " + a[0] + " (try help)");
				}
			} catch (RuntimeException e) {
				System.out.println("could not do that: " + e);
			}
		}
	}
}
