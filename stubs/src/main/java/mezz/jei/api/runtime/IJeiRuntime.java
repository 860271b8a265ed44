/* Stand-in for JEI's IJeiRuntime: JEI's running parts that a plugin may use. */
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;

public interface IJeiRuntime {
	IRecipesGui getRecipesGui();

	IJeiHelpers getJeiHelpers();
}
