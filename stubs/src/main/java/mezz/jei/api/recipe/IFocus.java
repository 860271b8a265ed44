/* Stand-in for JEI's IFocus: an ingredient looked at in a role (as input or as output). */
package mezz.jei.api.recipe;

public interface IFocus<V> {
	RecipeIngredientRole getRole();

	V getIngredient();
}
