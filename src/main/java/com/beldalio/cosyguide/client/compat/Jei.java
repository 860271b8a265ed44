/*
 * JEI's plugin for Cosy Guide, registered as the "jei" entrypoint. It keeps the runtime JEI hands
 * over, so the guide can pass an item to JEI's own recipe view.
 */
package com.beldalio.cosyguide.client.compat;

import com.beldalio.cosyguide.CosyGuide;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class Jei implements IModPlugin {
	private static IJeiRuntime runtime;

	@Override
	public Identifier getPluginUid() {
		return CosyGuide.id("jei");
	}

	@Override
	public void onRuntimeAvailable(IJeiRuntime r) {
		runtime = r;
	}

	@Override
	public void onRuntimeUnavailable() {
		runtime = null;
	}

	/** True once JEI is loaded and has handed over its runtime. */
	public static boolean available() {
		return FabricLoader.getInstance().isModLoaded("jei") && runtime != null;
	}

	/** Opens JEI's recipes for making this item. */
	public static void show(ItemStack stack) {
		if (!available()) return;
		runtime.getRecipesGui().show(runtime.getJeiHelpers().getFocusFactory()
				.createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, stack));
	}
}
