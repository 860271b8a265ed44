/* Stand-in for Fabric's ModInitializer: the "main" entrypoint, run on both sides. */
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
