/* Stand-in for JEI's IIngredientType: a kind of ingredient, by its class. */
package mezz.jei.api.ingredients;

public interface IIngredientType<V> {
	Class<? extends V> getIngredientClass();
}
