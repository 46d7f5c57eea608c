// Stand-in for Minecraft's GiveCommand: /give <targets> <item> [<count>] into the target players' inventories.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GiveCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("give").requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.entities())
                        .then(Commands.argument("item", ResourceArgument.resource(Registries.ITEM))
                                .executes(context -> give(context.getSource(), EntityArgument.getEntities(context, "targets"), item(context), 1))
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(context -> give(context.getSource(), EntityArgument.getEntities(context, "targets"),
                                                item(context), IntegerArgumentType.getInteger(context, "count")))))));
    }

    private static Item item(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument("item", ResourceLocation.class);
        return BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new CommandSyntaxException("Unknown item '" + id + "'"));
    }

    private static int give(CommandSourceStack source, Collection<? extends Entity> targets, Item item, int count) {
        int players = 0;
        for (Entity target : targets) {
            if (target instanceof Player player) {
                // The whole count goes in as one stack; the real command splits it into stacks of
                // at most the item's maximum size, caps the total, and drops what the inventory
                // cannot hold.
                player.addItem(new ItemStack(item, count));
                players++;
            }
        }
        int given = players;
        source.sendSuccess(() -> Component.literal("Gave " + count + " " + BuiltInRegistries.ITEM.getKey(item) + " to " + given + " player(s)"), true);
        return given;
    }
}
