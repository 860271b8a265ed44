/*
 * Client side of the mod: it registers the open-guide key, the pin HUD layer and a receiver that
 * passes incoming recipe chunks to Recipes, and adds a book button to the inventory screen.
 * Joining or leaving a server clears server recipes and the item index; joining also starts a tick
 * counter that can show a one-time tip toast after 600 ticks. Each client tick drains key presses,
 * updates the pin HUD and, every 20 ticks, checks guide goals against the inventory, recording
 * finished steps in GuideState and saving it.
 */
package com.beldalio.cosyguide.client;

import com.beldalio.cosyguide.CosyGuide;
import com.beldalio.cosyguide.RecipeChunk;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CosyGuideClient implements ClientModInitializer {
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(CosyGuide.id("guide"));
	public static KeyMapping OPEN;
	public static final SystemToast.SystemToastId TIP = new SystemToast.SystemToastId(8000);
	/**
	 * Ticks since joining a server; -1 while not connected, which stops the tip countdown.
	 */
	private static int joinedTicks = -1;
	private static int goalTimer;

	@Override
	public void onInitializeClient() {
		OPEN = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.cosyguide.open",
				71, CATEGORY));

		HudElementRegistry.addLast(CosyGuide.id("pins"), PinHud::extract);

		ClientPlayNetworking.registerGlobalReceiver(RecipeChunk.TYPE,
				(chunk, ctx) -> Recipes.accept(chunk));
		ClientPlayConnectionEvents.JOIN.register((handler, sender, mc) -> {
			Recipes.clearServer();
			ItemIndex.reset();
			joinedTicks = 0;
		});
		ClientPlayConnectionEvents.DISCONNECT.register((handler, mc) -> {
			Recipes.clearServer();
			ItemIndex.reset();
			joinedTicks = -1;
		});
		ClientTickEvents.END_CLIENT_TICK.register(CosyGuideClient::tick);

		ScreenEvents.AFTER_INIT.register((mc, screen, w, h) -> {
			if (screen instanceof InventoryScreen inv) {
				BookButton b = new BookButton(0, 0, () -> mc.gui.setScreen(new GuideScreen(inv)));
				b.setTooltip(Tooltip.create(Component.translatable("gui.cosyguide.open_tip", OPEN.getTranslatedKeyMessage())));
				Screens.getWidgets(screen).add(0, b);
				place(screen, b);
				// Re-position every tick so the button follows the recipe book toggle.
				ScreenEvents.afterTick(screen).register(s -> place(s, b));
				// The click on the button is handled here, and returning false stops the screen
				// from processing that same click further.
				ScreenMouseEvents.allowMouseClick(screen).register((s, e) -> {
					if (e.isLeftMouse() && b.isMouseOver(e.x(), e.y())) {
						b.onPress(e);
						return false;
					}
					return true;
				});
			}
		});
	}

	private static void place(Screen screen, BookButton b) {
		for (AbstractWidget w : Screens.getWidgets(screen)) {
			// The first image button other than this one becomes the anchor: the book sits 2
			// pixels right of it at the same height.
			if (w instanceof ImageButton && w != b) {
				b.setX(w.getX() + w.getWidth() + 2);
				b.setY(w.getY());
				return;
			}
		}
		// Without an anchor, a fixed offset from the screen centre is used; on a 320 by 240 screen
		// that gives x = 160 + 66 = 226 and y = 120 - 105 = 15.
		b.setX(screen.width / 2 + 88 - 22);
		b.setY(screen.height / 2 - 83 - 22);
	}

	public static void open() {
		Minecraft.getInstance().gui.setScreen(new GuideScreen(null));
	}

	private static void tick(Minecraft mc) {
		// Every queued press is consumed even when the guide cannot open, so presses made inside
		// another screen or with no player do not open it later.
		while (OPEN.consumeClick()) {
			if (mc.player != null && mc.gui.screen() == null) open();
		}
		if (mc.player == null) return;

		PinHud.tick(mc);
		if (++goalTimer >= 20) {
			goalTimer = 0;
			checkGoals();
		}

		GuideState st = GuideState.get();
		// The equality check fires once per join, at exactly 600 ticks; tipShown is then set and
		// saved whether or not the toast appeared.
		if (joinedTicks >= 0 && ++joinedTicks == 600) {
			if (st.tips && !st.tipShown && !st.opened) {
				SystemToast.addOrUpdate(mc.gui.toastManager(), TIP,
						Component.translatable("toast.cosyguide.title"),
						Component.translatable("toast.cosyguide.text", OPEN.getTranslatedKeyMessage()));
			}
			st.tipShown = true;
			st.save();
		}
	}

	public static int checkGoals() {
		GuideState st = GuideState.get();
		List<GuideData.Step> steps = GuideData.steps();
		LocalPlayer p = Minecraft.getInstance().player;
		if (p == null) return 0;
		int newly = 0;
		Inventory inv = p.getInventory();
		for (int i = 0; i < steps.size(); i++) {
			GuideData.Goal goal = steps.get(i).goal();
			if (goal == null || st.stepsDone.contains(i)) continue;
			int have = 0;
			for (int s = 0; s < inv.getContainerSize(); s++) {
				ItemStack stack = inv.getItem(s);
				// Each stack counts at most once per goal, for the first spec it matches; with a
				// goal of 3, a stack of 2 matching one spec and a stack of 1 matching another
				// reach 3 and finish the step.
				for (String spec : goal.have()) {
					if (GuideData.matches(stack, spec)) {
						have += stack.getCount();
						break;
					}
				}
			}
			if (have >= goal.count()) {
				st.stepsDone.add(i);
				newly++;
			}
		}
		if (newly > 0) st.save();
		return newly;
	}

	static Map<Item, Integer> bag() {
		return Craft.counts();
	}
}
