/* Stand-in for Minecraft's ResourceKey, here only the key of a registry of T. */
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {}
