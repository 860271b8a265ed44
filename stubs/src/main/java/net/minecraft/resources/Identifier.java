/* Stand-in for Minecraft's Identifier: a namespace and a path, written "namespace:path". */
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	/** Parses "ns:path" or "path" (namespace minecraft); null when a character is not allowed. */
	public static Identifier tryParse(String s) {
		int c = s.indexOf(':');
		String ns = c < 0 ? "minecraft" : s.substring(0, c), path = c < 0 ? s : s.substring(c + 1);
		if (!ns.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
		return new Identifier(ns, path);
	}

	public String getNamespace() { return namespace; }

	public String getPath() { return path; }

	@Override public String toString() { return namespace + ":" + path; }
}
