/* Stand-in for Minecraft's FeatureFlagSet: the named features a world has switched on. */
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
	public static final FeatureFlagSet VANILLA = new FeatureFlagSet(Set.of("vanilla"));

	public static FeatureFlagSet of(String... flags) { return new FeatureFlagSet(Set.of(flags)); }

	public boolean isSubsetOf(FeatureFlagSet other) { return other.flags.containsAll(flags); }
}
