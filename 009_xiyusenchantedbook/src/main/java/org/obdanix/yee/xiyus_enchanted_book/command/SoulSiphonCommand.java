/*
 * Registers /soulinfo, which reports soul_siphon progress for the weapon in the player's main
 * hand. It reads the enchantment level from the item and the kill count from the player's
 * persistent data under a key built by EnchantmentUtils. From these it derives the kills required
 * and the damage multiplier, then sends them as chat lines. The command returns 1 only when every
 * line was sent, and 0 on any failed check or exception.
 */
package org.obdanix.yee.xiyus_enchanted_book.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.obdanix.yee.xiyus_enchanted_book.util.EnchantmentUtils;

public class SoulSiphonCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("soulinfo")
                        .executes(SoulSiphonCommand::showSoulSiphonInfo)
        );
    }

    private static int showSoulSiphonInfo(CommandContext<CommandSourceStack> context) {

        // The command needs a player source, so console and command blocks get this failure
        // message.
        if (!(context.getSource().getEntity() instanceof ServerPlayer player)) {
            context.getSource().sendFailure(Component.translatable("message.xiyus_enchanted_book.command.soul_siphon.onlyplayer"));
            return 0;
        }

        ItemStack weapon = player.getMainHandItem();

        if (weapon.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.command.soul_siphon.plshand"));
            return 0;
        }

        // If the level is not a ServerLevel, the command returns 0 without sending a message.
        if (!(player.level() instanceof ServerLevel serverLevel)) return 0;
        try {
            var enchantmentRegistry = serverLevel.registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT);

            var soulSiphonKey = ResourceKey.create(Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "soul_siphon"));
            var soulSiphonHolder = enchantmentRegistry.getHolder(soulSiphonKey);

            // If soul_siphon is missing from the registry, the command returns 0 silently.
            if (!soulSiphonHolder.isPresent()) return 0;

            // getOrDefault gives EMPTY for items without the component, so their level reads 0 and
            // the check below rejects them.
            ItemEnchantments enchantments = weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            int currentLevel = enchantments.getLevel(soulSiphonHolder.get());

            if (currentLevel <= 0) {
                player.sendSystemMessage(Component.translatable("§c该武器没有摄魂附魔"));
                return 0;
            }

            CompoundTag persistentData = player.getPersistentData();
            // Kills are stored on the player under a key derived from the weapon. getInt returns 0
            // when the key is absent.
            String killKey = EnchantmentUtils.getSoulSiphonKillKey(weapon);
            int kills = persistentData.getInt(killKey);

            // 计算需要的击杀数和伤害加成
            int requiredKills = (int)Math.pow(currentLevel, 1.5) + 5;
            // The multiplier rises by 0.5 per level: level 1 gives 1.0 and level 3 gives 2.0.
            float currentDamage = 1.0f + (currentLevel - 1) * 0.5f;

            // 显示信息
            player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.current_level", currentLevel));
            player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.kills", kills, requiredKills));
            // The percentage can exceed 100 when kills already surpass requiredKills.
            player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.progress", String.format("%.1f", (kills * 100.0f / requiredKills))));
            player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.bonus_damage", String.format("%.1f", currentDamage)));

            // Level 150 is the cap used here, and any level at or above it shows only the
            // max-level line.
            if (currentLevel < 150) {
                // This goes negative if kills already exceed requiredKills.
                int remaining = requiredKills - kills;
                player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.kills_remaining", remaining));

                // 计算升级后的伤害
                float nextDamage = 1.0f + (currentLevel) * 0.5f;
                player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.next_level_damage", String.format("%.1f", nextDamage)));
            } else {
                player.sendSystemMessage(Component.translatable("message.xiyus_enchanted_book.soulsiphon.max_level"));
            }

            return 1;
        } catch (Exception e) {
            player.sendSystemMessage(Component.literal("§c获取附魔信息时出错!ERROR"));
            return 0;
        }
    }
}
