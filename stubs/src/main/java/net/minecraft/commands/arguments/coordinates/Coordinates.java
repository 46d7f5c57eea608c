// Stand-in for Minecraft's Coordinates: three typed coordinates, each absolute or relative (~) to the source's position.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Each word is read as a number, optionally after ~; unlike the game, local ^ coordinates are not
 * supported and fail as a non-number.
 */
public final class Coordinates {
    private final double[] values = new double[3];
    private final boolean[] relative = new boolean[3];

    /** Reads "x y z", each a number, "~" or "~<number>". */
    public static Coordinates parse(StringReader reader) throws CommandSyntaxException {
        Coordinates coordinates = new Coordinates();
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead()) {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            String word = reader.readUnquotedString();
            coordinates.relative[i] = word.startsWith("~");
            String number = coordinates.relative[i] ? word.substring(1) : word;
            try {
                coordinates.values[i] = number.isEmpty() && coordinates.relative[i] ? 0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a coordinate: " + word);
            }
        }
        return coordinates;
    }

    public Vec3 getPosition(CommandSourceStack source) {
        Vec3 origin = source.getPosition();
        return new Vec3(value(0, origin.x), value(1, origin.y), value(2, origin.z));
    }

    public BlockPos getBlockPos(CommandSourceStack source) {
        Vec3 position = getPosition(source);
        return BlockPos.containing(position.x, position.y, position.z);
    }

    private double value(int axis, double origin) {
        return relative[axis] ? origin + values[axis] : values[axis];
    }
}
