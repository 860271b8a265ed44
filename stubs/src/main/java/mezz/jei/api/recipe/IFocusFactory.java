/* Stand-in for JEI's IFocusFactory: makes a focus on one ingredient in one role. */
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.IIngredientType;

public interface IFocusFactory {
	<V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient);
}
