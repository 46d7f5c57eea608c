// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    private final CommandSource source;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final @Nullable Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(CommandSource source, MinecraftServer server, ServerLevel level, @Nullable Entity entity, int permissionLevel) {
        this.source = source;
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    /** The same source with its output sent elsewhere. */
    public CommandSourceStack withSource(CommandSource source) {
        return new CommandSourceStack(source, server, level, entity, permissionLevel);
    }

    /** Null for the console. */
    public @Nullable Entity getEntity() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
