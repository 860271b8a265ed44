/*
 * Stand-in for Minecraft's server: its recipes, world data and players; an integrated server has
 * an owner (the singleplayer host), a dedicated one none. Joining and data-pack reloads fire the
 * Fabric events the mods registered.
 */
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
	private final RecipeManager recipes = new RecipeManager();
	private final WorldData worldData = new WorldData(FeatureFlagSet.VANILLA);
	private final PlayerList players = new PlayerList();
	private final String owner;

	/** owner is the singleplayer host's name, or null for a dedicated server. */
	public MinecraftServer(String owner) { this.owner = owner; }

	public RecipeManager getRecipeManager() { return recipes; }

	public WorldData getWorldData() { return worldData; }

	public PlayerList getPlayerList() { return players; }

	public boolean isSingleplayerOwner(String nameAndId) { return nameAndId.equals(owner); }

	public ServerPlayer join(String name) {
		ServerPlayer p = new ServerPlayer(name);
		players.getPlayers().add(p);
		for (var l : ServerPlayConnectionEvents.JOIN.listeners) l.onPlayReady(p.connection, new PacketSender() {}, this);
		return p;
	}

	public void reloadResources() {
		for (var l : ServerLifecycleEvents.END_DATA_PACK_RELOAD.listeners) l.endDataPackReload(this, new ClasspathResourceManager("data"), true);
	}
}
