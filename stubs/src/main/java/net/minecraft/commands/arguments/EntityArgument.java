// Stand-in for Minecraft's EntityArgument: @s, @a, @e or a player's name, found when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument entities() {
        return new EntityArgument();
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
}
