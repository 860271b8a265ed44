/*
 * Stand-in for Minecraft's client, and the host's part of the game: it starts the mods through the
 * loader, joins a singleplayer world (the player owns the integrated server), a server with the
 * mods, or a vanilla server without them, and passes the player's keys, text, clicks, scrolls and
 * ticks to the open screen and the registered events. frame draws the HUD, the screen and the
 * toasts and returns what was drawn. The window is 480 by 270 GUI pixels.
 */
package net.minecraft.client;

import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.StandInRuntime;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

public class Minecraft {
	public static final String NAME = "Player";
	/** Recipes a new player's recipe book has unlocked. */
	private static final Set<String> BOOK = Set.of("oak_planks", "birch_planks", "stick", "crafting_table");
	private static final Minecraft INSTANCE = new Minecraft();
	public final int width = 480, height = 270;
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final StandInRuntime jei = new StandInRuntime();
	public LocalPlayer player;
	public ClientLevel level;
	private MinecraftServer server;
	private boolean integrated;

	public static Minecraft getInstance() { return INSTANCE; }

	public MinecraftServer getSingleplayerServer() { return integrated ? server : null; }

	/** The server of the current world, integrated or remote; null with no world. */
	public MinecraftServer server() { return server; }

	public ResourceManager getResourceManager() { return ClasspathResourceManager.CLIENT; }

	/** Runs every loaded mod's main, then client entrypoints. */
	public void start() {
		for (ModInitializer m : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) m.onInitialize();
		for (ClientModInitializer m : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) m.onInitializeClient();
	}

	/** kind is "singleplayer", "server" (a dedicated server with the mods) or "vanilla" (one without). */
	public void join(String kind) {
		if (player != null) leave();
		integrated = kind.equals("singleplayer");
		server = new MinecraftServer(integrated ? NAME : null);
		level = new ClientLevel(server.getWorldData().enabledFeatures());
		List<RecipeDisplayEntry> book = server.getRecipeManager().getRecipes().stream()
				.filter(h -> BOOK.contains(h.id().getPath()))
				.flatMap(h -> h.value().display().stream()).map(RecipeDisplayEntry::new).toList();
		player = new LocalPlayer(new ClientRecipeBook(List.of(new ClientRecipeBook.Collection(book))));
		for (var l : ClientPlayConnectionEvents.JOIN.listeners) l.onPlayReady(new ClientPacketListener(), new PacketSender() {}, this);
		if (!kind.equals("vanilla")) server.join(NAME);
		if (FabricLoader.getInstance().isModLoaded("jei")) {
			for (IModPlugin p : FabricLoader.getInstance().getEntrypoints("jei", IModPlugin.class)) p.onRuntimeAvailable(jei);
		}
	}

	public void leave() {
		if (player == null) return;
		gui.setScreen(null);
		for (var l : ClientPlayConnectionEvents.DISCONNECT.listeners) l.onPlayDisconnect(new ClientPacketListener(), this);
		for (IModPlugin p : FabricLoader.getInstance().getEntrypoints("jei", IModPlugin.class)) p.onRuntimeUnavailable();
		player = null;
		level = null;
		server = null;
		integrated = false;
	}

	public void tick() {
		Screen s = gui.screen();
		if (s != null) {
			s.tick();
			for (var l : ScreenEvents.afterTick(s).listeners) l.afterTick(s);
		}
		for (var l : ClientTickEvents.END_CLIENT_TICK.listeners) l.onEndTick(this);
		gui.toastManager().tick();
	}

	/** A key press: to the open screen, else F1 (290) hides the HUD, E (69) opens the bag, and key mappings count it. */
	public void key(int code) {
		if (gui.screen() != null) {
			gui.screen().keyPressed(new KeyEvent(code));
			return;
		}
		if (code == 290) gui.hud.hidden = !gui.hud.hidden;
		if (code == 69 && player != null) gui.setScreen(new InventoryScreen());
		for (KeyMapping k : KeyMappingHelper.MAPPINGS) if (k.matches(new KeyEvent(code))) k.press();
	}

	public void type(String text) {
		if (gui.screen() != null) for (char c : text.toCharArray()) gui.screen().charTyped(c);
	}

	/** A left click, after a frame drawn with the mouse there, offered first to the screen's click listeners, any of which may stop it. */
	public void click(int x, int y) {
		Screen s = gui.screen();
		if (s == null) return;
		frame(x, y);
		MouseButtonEvent e = new MouseButtonEvent(x, y, 0);
		for (var l : ScreenMouseEvents.allowMouseClick(s).listeners) if (!l.allowMouseClick(s, e)) return;
		s.mouseClicked(e, false);
	}

	public void scroll(int x, int y, double amount) {
		if (gui.screen() == null) return;
		frame(x, y);
		gui.screen().mouseScrolled(x, y, 0, amount);
	}

	/** Draws one frame with the mouse at x, y: HUD layers, the screen, then the toasts. */
	public List<GuiGraphicsExtractor.Drawn> frame(int mx, int my) {
		GuiGraphicsExtractor g = new GuiGraphicsExtractor(mx, my);
		if (player != null) for (var e : HudElementRegistry.ELEMENTS.values()) e.extractRenderState(g);
		Screen s = gui.screen();
		if (s != null) {
			s.extractBackground(g);
			s.extractRenderState(g);
		}
		int y = 4;
		for (var t : gui.toastManager().toasts) {
			g.text(font, "[toast] " + t.title.getString(), width - 164, y, 0xFFFFFF00, false);
			g.text(font, "[toast] " + t.message.getString(), width - 164, y + 12, 0xFFFFFFFF, false);
			y += 32;
		}
		return g.drawn;
	}
}
