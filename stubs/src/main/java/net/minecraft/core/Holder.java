/* Stand-in for Minecraft's Holder: a registered value with the tags it belongs to. */
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
	Stream<TagKey<T>> tags();

	default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }
}
