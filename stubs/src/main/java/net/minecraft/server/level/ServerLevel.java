// Stand-in for Minecraft's ServerLevel: the server's side of a level, with its players; particles sent are recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Every sendParticles call, in order. */
    public final List<SentParticles> sentParticles = new ArrayList<>();

    private final ResourceKey<Level> dimension;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false);
        this.server = server;
        this.dimension = dimension;
    }

    @Override
    public ResourceKey<Level> dimension() {
        return dimension;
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

    public StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    public MinecraftServer m_7654_() {
        return getServer();
    }

    public StructureTemplateManager m_215082_() {
        return getStructureManager();
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        return super.addFreshEntity(entity);
    }

    public List<ServerPlayer> players() {
        return getPlayers(player -> true);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return getEntities().stream().filter(entity -> entity instanceof ServerPlayer player && filter.test(player))
                .map(ServerPlayer.class::cast).toList();
    }

    public Entity getEntity(UUID uuid) {
        return getEntities().stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** Shows particles to the level's players (drawing is not rebuilt); answers how many were sent them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, xDist, yDist, zDist, speed));
        return players().size();
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
    }
}
