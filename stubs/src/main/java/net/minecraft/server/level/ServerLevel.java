// Stand-in for Minecraft's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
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

    public MinecraftServer getServer() {
        return server;
    }
}
