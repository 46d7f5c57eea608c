// Stand-in for Minecraft's EntityArgument: @s, @p, @a, @e or a player's name, found when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * The argument is parsed as a bare word and resolved only when the command runs; unlike the game,
 * selector arguments in brackets and UUIDs are not read.
 */
public final class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument entities() {
        return new EntityArgument();
    }

    /** One entity: more than one found fails when the command runs. */
    public static EntityArgument entity() {
        return new EntityArgument();
    }

    public static EntityArgument m_91449_() {
        return entity();
    }

    @Override
    public String parse(StringReader reader) {
        return reader.readUnquotedString();
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String selector = context.getArgument(name, String.class);
        List<Entity> found = new ArrayList<>();
        switch (selector) {
            case "@s" -> {
                if (source.getEntity() != null) {
                    found.add(source.getEntity());
                }
            }
            case "@p" -> source.getLevel().players().stream()
                    .min(Comparator.comparingDouble(player -> player.distanceToSqr(source.getPosition()))).ifPresent(found::add);
            case "@a" -> found.addAll(source.getServer().getPlayerList().getPlayers());
            case "@e" -> {
                for (ServerLevel level : source.getServer().getAllLevels()) {
                    found.addAll(level.getEntities());
                }
            }
            default -> {
                Entity player = source.getServer().getPlayerList().getPlayerByName(selector);
                if (player != null) {
                    found.add(player);
                }
            }
        }
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No entity was found");
        }
        return found;
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = getEntities(context, name);
        // The game rejects @e or @a for a single entity while parsing. Here only the count at run
        // time fails, so @e passes while exactly one entity exists.
        if (found.size() > 1) {
            throw new CommandSyntaxException("Only one entity is allowed, but the provided selector allows more than one");
        }
        return found.iterator().next();
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return getEntity(context, name);
    }
}
