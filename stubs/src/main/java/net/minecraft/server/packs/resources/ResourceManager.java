/* Stand-in for Minecraft's ResourceManager: files by id, and listing under a folder. */
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
	Optional<Resource> getResource(Identifier id);

	Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);
}
