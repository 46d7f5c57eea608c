// Stand-in for Minecraft's CommandSourceStack: who runs a command, where (level and position), with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Each with* method returns a new stack and leaves this one unchanged. Unlike the game,
 * sendSuccess and sendFailure always reach the source: there is no silent mode or acceptance
 * check, failures are not styled red, and allowLogging is ignored, so nothing goes to operators or
 * the log.
 */
public class CommandSourceStack {
    private final CommandSource source;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final @Nullable Entity entity;
    private final int permissionLevel;
    private final Vec3 position;

    /** At the entity's position; the console's is the origin. */
    public CommandSourceStack(CommandSource source, MinecraftServer server, ServerLevel level, @Nullable Entity entity, int permissionLevel) {
        this(source, server, level, entity, permissionLevel, entity != null ? entity.position() : Vec3.ZERO);
    }

    private CommandSourceStack(CommandSource source, MinecraftServer server, ServerLevel level, @Nullable Entity entity, int permissionLevel,
            Vec3 position) {
        this.source = source;
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.position = position;
    }

    /** The same source with its output sent elsewhere. */
    public CommandSourceStack withSource(CommandSource source) {
        return new CommandSourceStack(source, server, level, entity, permissionLevel, position);
    }

    public CommandSourceStack withPosition(Vec3 position) {
        return new CommandSourceStack(source, server, level, entity, permissionLevel, position);
    }

    /** The same source run as that entity (@s), where it was. */
    public CommandSourceStack withEntity(@Nullable Entity entity) {
        return new CommandSourceStack(source, server, level, entity, permissionLevel, position);
    }

    public Vec3 getPosition() {
        return position;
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

    public ServerLevel m_81372_() {
        return getLevel();
    }

    public CommandSourceStack m_81348_(Vec3 position) {
        return withPosition(position);
    }

    public CommandSourceStack m_81329_(@Nullable Entity entity) {
        return withEntity(entity);
    }
}
