// Stand-in for Minecraft's MinecraftServer: an overworld that ticks, with the loader's level tick event after it.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final GameRules gameRules = new GameRules();
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public GameRules getGameRules() {
        return gameRules;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tickServer() {
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
    }
}
