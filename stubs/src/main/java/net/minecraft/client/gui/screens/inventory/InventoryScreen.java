/* Stand-in for Minecraft's InventoryScreen: the player's bag, with the recipe-book toggle button. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class InventoryScreen extends Screen {
	/** Whether the recipe book is open, which moves the panel and its toggle right. */
	public boolean bookOpen;

	public InventoryScreen() { super(Component.translatable("container.inventory")); }

	private int left() { return (width - 176) / 2 + (bookOpen ? 77 : 0); }

	@Override
	protected void init() {
		addRenderableWidget(new ImageButton(left() + 104, height / 2 - 22, 20, 18,
				Component.translatable("gui.recipebook.toggleRecipes"), () -> bookOpen = !bookOpen));
	}

	/**
	 * The toggle moves only on the next tick here, while Minecraft moves it inside the press
	 * itself.
	 */
	@Override
	public void tick() { widgets().stream().filter(w -> w instanceof ImageButton).forEach(w -> w.setX(left() + 104)); }

	@Override
	public void extractRenderState(GuiGraphicsExtractor g) {
		g.text(font, title, left() + 8, height / 2 - 77, 0xFF404040, false);
		var inv = minecraft.player.getInventory();
		for (int i = 0; i < inv.getContainerSize(); i++) {
			ItemStack s = inv.getItem(i);
			int x = left() + 8 + (i % 9) * 18, y = height / 2 + (i < 9 ? 60 : 2 + (i / 9 - 1) * 18);
			g.item(s, x, y);
			g.itemDecorations(font, s, x, y);
		}
		super.extractRenderState(g);
	}
}
