/* Stand-in for Minecraft's GUI state: the open screen, the toasts and whether the HUD is hidden. */
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final Minecraft mc;
	private final ToastManager toasts = new ToastManager();
	private Screen screen;
	public final Hud hud = new Hud();

	public Gui(Minecraft mc) { this.mc = mc; }

	public static class Hud {
		/** Toggled by F1 (290) in the host. */
		public boolean hidden;

		public boolean isHidden() { return hidden; }
	}

	public Screen screen() { return screen; }

	public ToastManager toastManager() { return toasts; }

	/** Shows a screen (or none): the old one's events are dropped, the new one is sized and initialised. */
	public void setScreen(Screen s) {
		if (screen != null) {
			ScreenEvents.reset(screen);
			ScreenMouseEvents.reset(screen);
		}
		screen = s;
		if (s != null) {
			s.init(mc, mc.width, mc.height);
			for (var l : ScreenEvents.AFTER_INIT.listeners) l.afterInit(mc, s, mc.width, mc.height);
		}
	}
}
