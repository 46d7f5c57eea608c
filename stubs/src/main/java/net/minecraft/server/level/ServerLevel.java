// Stand-in for Minecraft's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return getEntities().stream().filter(entity -> entity instanceof ServerPlayer player && filter.test(player))
                .map(ServerPlayer.class::cast).toList();
    }

    public Entity getEntity(UUID uuid) {
        return getEntities().stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** Particles are not drawn here; answers how many were asked for. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return count;
    }
}
