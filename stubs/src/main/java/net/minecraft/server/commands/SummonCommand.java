// Stand-in for Minecraft's SummonCommand: /summon <entity> [<pos>] [<nbt>] adds a new entity of the kind (its NBT data is not rebuilt).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class SummonCommand {
    /** The entity's NBT data: the rest of the line, read and not applied. */
    private static final ArgumentType<Integer> NBT = reader -> {
        while (reader.canRead()) {
            reader.skip();
        }
        return 0;
    };

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("summon").requires(source -> source.hasPermission(2))
                .then(Commands.argument("entity", ResourceArgument.resource(Registries.ENTITY_TYPE))
                        .executes(context -> spawn(context.getSource(), context.getArgument("entity", ResourceLocation.class),
                                context.getSource().getPosition()))
                        .then(Commands.argument("pos", Vec3Argument.vec3())
                                .executes(context -> spawn(context.getSource(), context.getArgument("entity", ResourceLocation.class),
                                        Vec3Argument.getVec3(context, "pos")))
                                .then(Commands.argument("nbt", NBT)
                                        .executes(context -> spawn(context.getSource(), context.getArgument("entity", ResourceLocation.class),
                                                Vec3Argument.getVec3(context, "pos")))))));
    }

    private static int spawn(CommandSourceStack source, ResourceLocation id, Vec3 pos) throws CommandSyntaxException {
        EntityType<?> type = EntityType.byString(id.toString()).orElseThrow(() -> new CommandSyntaxException("Unknown entity: " + id));
        Entity entity = type.create(source.getLevel());
        if (entity == null) {
            throw new CommandSyntaxException("Unable to summon entity");
        }
        // The real command rejects positions outside the world's spawnable bounds, prepares mobs
        // with finalizeSpawn when no NBT is given and fails on a duplicate UUID; none of these
        // checks happen here, and the result of addFreshEntity is ignored.
        entity.setPos(pos.x, pos.y, pos.z);
        source.getLevel().addFreshEntity(entity);
        source.sendSuccess(() -> Component.literal("Summoned new " + entity.getName().getString()), true);
        return 1;
    }
}
