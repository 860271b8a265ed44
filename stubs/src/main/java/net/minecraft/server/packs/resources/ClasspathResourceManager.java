/*
 * Stand-in host part: a resource manager over the classpath, reading <root>/<namespace>/<path>
 * from folders and jars (root "assets" for the client, "data" for the server).
 */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ClasspathResourceManager implements ResourceManager {
	public static final ClasspathResourceManager CLIENT = new ClasspathResourceManager("assets");
	private final String root;

	public ClasspathResourceManager(String root) { this.root = root; }

	private static ClassLoader loader() { return Thread.currentThread().getContextClassLoader(); }

	@Override
	public Optional<Resource> getResource(Identifier id) {
		return Optional.ofNullable(loader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
	}

	@Override
	public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
		Map<Identifier, Resource> out = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));
		try {
			for (URL base : Collections.list(loader().getResources(root))) {
				if (base.getProtocol().equals("jar")) {
					var jar = ((JarURLConnection) base.openConnection()).getJarFile();
					for (var e : Collections.list(jar.entries())) {
						if (!e.getName().startsWith(root + "/") || e.isDirectory()) continue;
						add(out, e.getName().substring(root.length() + 1), path, filter,
								URI.create(base.toString().replace("!/" + root, "!/" + e.getName())).toURL());
					}
				} else {
					Path dir = Path.of(base.toURI());
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path f : files.filter(Files::isRegularFile).toList()) {
							add(out, dir.relativize(f).toString().replace('\\', '/'), path, filter, f.toUri().toURL());
						}
					}
				}
			}
		} catch (IOException | java.net.URISyntaxException e) {
			throw new UncheckedIOException(new IOException(e));
		}
		return out;
	}

	private static void add(Map<Identifier, Resource> out, String rel, String path, Predicate<Identifier> filter, URL url) {
		int slash = rel.indexOf('/');
		if (slash < 0) return;
		Identifier id = Identifier.tryParse(rel.substring(0, slash) + ":" + rel.substring(slash + 1));
		// putIfAbsent keeps the first classpath entry found for an id, so a later jar or folder
		// cannot override it, unlike Minecraft's packs, where the top pack wins.
		if (id != null && id.getPath().startsWith(path + "/") && filter.test(id)) out.putIfAbsent(id, new Resource(url));
	}
}
