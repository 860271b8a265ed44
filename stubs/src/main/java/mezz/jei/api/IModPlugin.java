/* Stand-in for JEI's IModPlugin: a mod's plugin, handed JEI's runtime once JEI is ready. */
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.Identifier;

public interface IModPlugin {
	Identifier getPluginUid();

	default void onRuntimeAvailable(IJeiRuntime runtime) {}

	default void onRuntimeUnavailable() {}
}
