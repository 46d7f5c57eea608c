// Stand-in for Minecraft's EnchantCommand: /enchant <targets> <enchantment> [<level>] on the targets' main-hand items.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class EnchantCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("enchant").requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.entities())
                        .then(Commands.argument("enchantment", ResourceArgument.resource(Registries.ENCHANTMENT))
                                .executes(context -> enchant(context.getSource(), EntityArgument.getEntities(context, "targets"),
                                        ResourceArgument.getEnchantment(context, "enchantment"), 1))
                                .then(Commands.argument("level", IntegerArgumentType.integer(0))
                                        .executes(context -> enchant(context.getSource(), EntityArgument.getEntities(context, "targets"),
                                                ResourceArgument.getEnchantment(context, "enchantment"),
                                                IntegerArgumentType.getInteger(context, "level")))))));
    }

    /** The game's rule: up to the maximum level, on an item the enchantment supports, beside compatible ones only. */
    private static int enchant(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantment, int level) {
        // Failures here send a literal message and return 0; the real command throws a
        // CommandSyntaxException with translated text instead.
        if (level > enchantment.value().getMaxLevel()) {
            source.sendFailure(Component.literal("Level " + level + " is above the maximum, " + enchantment.value().getMaxLevel()));
            return 0;
        }
        int enchanted = 0;
        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) {
                ItemStack stack = living.getMainHandItem();
                ItemEnchantments present = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
                // With a single target the real command reports why that target failed, such as no
                // item or an incompatible enchantment; here any failed target is passed over
                // silently.
                if (!stack.isEmpty() && enchantment.value().canEnchant(stack)
                        && present.keySet().stream().allMatch(other -> other.equals(enchantment) || Enchantment.areCompatible(other, enchantment))) {
                    stack.enchant(enchantment, level);
                    enchanted++;
                }
            }
        }
        if (enchanted == 0) {
            source.sendFailure(Component.literal("No target could take the enchantment"));
            return 0;
        }
        int count = enchanted;
        source.sendSuccess(() -> Component.literal("Enchanted " + count + " target(s) with " + Enchantment.getFullname(enchantment, level).getString()), true);
        return enchanted;
    }
}
