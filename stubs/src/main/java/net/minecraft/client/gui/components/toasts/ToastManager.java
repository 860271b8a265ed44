/* Stand-in for Minecraft's ToastManager: the toasts showing in the corner, drawn by the host. */
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
	public final List<SystemToast> toasts = new ArrayList<>();

	/** Ages the toasts by one tick and drops those shown for 5 seconds (100 ticks). */
	public void tick() { toasts.removeIf(t -> ++t.age > 100); }
}
