/* Stand-in for Minecraft's ClientLevel: the world the client shows, with its enabled features. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;

public record ClientLevel(FeatureFlagSet enabledFeatures) {}
