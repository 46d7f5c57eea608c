// Stand-in for Minecraft's BlockPosArgument: a block position, which must be loaded when the command runs.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/**
 * Unlike the game, getLoadedBlockPos checks only that the position is loaded, not that it lies
 * within the world's bounds.
 */
public final class BlockPosArgument implements ArgumentType<Coordinates> {
    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        return Coordinates.parse(reader);
    }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
        if (!context.getSource().getLevel().isLoaded(pos)) {
            throw new CommandSyntaxException("That position is not loaded");
        }
        return pos;
    }

    public static BlockPosArgument m_118239_() {
        return blockPos();
    }

    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return getLoadedBlockPos(context, name);
    }
}
