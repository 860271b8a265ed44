/* Stand-in host part for JEI itself: a runtime that records each focus it is asked to show. */
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.ingredients.IIngredientType;

public class StandInRuntime implements IJeiRuntime, IRecipesGui, IJeiHelpers, IFocusFactory {
	/** Each shown focus as "ROLE ingredient", in order. */
	public final List<String> shown = new ArrayList<>();

	@Override public IRecipesGui getRecipesGui() { return this; }

	@Override public IJeiHelpers getJeiHelpers() { return this; }

	@Override public IFocusFactory getFocusFactory() { return this; }

	@Override public <V> void show(IFocus<V> focus) { shown.add(focus.getRole() + " " + focus.getIngredient()); }

	@Override
	public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) {
		return new IFocus<>() {
			@Override public RecipeIngredientRole getRole() { return role; }

			@Override public V getIngredient() { return ingredient; }
		};
	}
}
