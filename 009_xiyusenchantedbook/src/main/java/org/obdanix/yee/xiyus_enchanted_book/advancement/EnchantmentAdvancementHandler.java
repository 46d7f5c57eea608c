/*
 * Tracks which of this mod's enchantments each player has already seen on enchanted books, and
 * fires the OBTAIN_ENCHANTED_BOOK criterion the first time each one turns up. A static in-memory
 * map holds one set of "namespace:path" strings per player UUID. Login replaces the set and seeds
 * it from books already in the inventory without firing anything, so only books gained later can
 * trigger. Logout and resetPlayerProgress drop the entry, and the next check recreates it empty.
 */
package org.obdanix.yee.xiyus_enchanted_book.advancement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class EnchantmentAdvancementHandler {

    // 存储玩家已获得的附魔（防止重复触发）
    private static final Map<UUID, Set<String>> playerObtainedEnchantments = new HashMap<>();


    /**
     * 检查并触发附魔成就
     */
    public static void checkAndTriggerAdvancement(ServerPlayer player, ItemStack stack) {
        // Only enchanted books count. Their enchantments are read from STORED_ENCHANTMENTS, not
        // from the ENCHANTMENTS component that applied gear uses.
        if (!stack.is(Items.ENCHANTED_BOOK)) return;

        ItemEnchantments storedEnchantments = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (storedEnchantments == null || storedEnchantments.isEmpty()) return;

        UUID playerId = player.getUUID();
        // computeIfAbsent lets this work before the login handler has run or after
        // resetPlayerProgress, starting from an empty set.
        Set<String> obtained = playerObtainedEnchantments.computeIfAbsent(playerId, k -> new HashSet<>());

        for (var enchantmentHolder : storedEnchantments.keySet()) {
            // Holders without a registry key map to null and are skipped below.
            ResourceLocation enchantmentId = enchantmentHolder.unwrapKey()
                    .map(key -> key.location())
                    .orElse(null);

            // Enchantments from other namespaces never trigger the criterion.
            if (enchantmentId != null && enchantmentId.getNamespace().equals("xiyus_enchanted_book")) {
                String enchantmentIdStr = enchantmentId.toString();

                // 如果玩家还没获得过这个附魔，触发成就
                if (!obtained.contains(enchantmentIdStr)) {
                    // The id is marked before triggering, so each id fires at most once per
                    // session. For example, a book with two mod enchantments fires twice, and a
                    // second copy of it fires nothing.
                    obtained.add(enchantmentIdStr);

                    // 触发自定义成就条件
                    ModCriteriaTriggers.OBTAIN_ENCHANTED_BOOK.get().trigger(player, enchantmentId);
                }
            }
        }
    }

    /**
     * 监听玩家登出事件，清理数据
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The instanceof check skips any non-server player entity.
        if (event.getEntity() instanceof ServerPlayer player) {
            playerObtainedEnchantments.remove(player.getUUID());
        }
    }

    /**
     * 监听玩家登入事件，同步现有附魔
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // put, not computeIfAbsent, discards any leftover set so each login starts only from
            // the current inventory.
            playerObtainedEnchantments.put(player.getUUID(), new HashSet<>());

            // 同步现有附魔
            syncExistingEnchantments(player);

        }
    }

    /**
     * 同步玩家现有的附魔
     */
    private static void syncExistingEnchantments(ServerPlayer player) {
        UUID playerId = player.getUUID();
        Set<String> obtained = playerObtainedEnchantments.computeIfAbsent(playerId, k -> new HashSet<>());

        // 遍历库存检查附魔
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            var stack = player.getInventory().getItem(i);
            if (stack.is(Items.ENCHANTED_BOOK)) {
                var storedEnchantments = stack.get(DataComponents.STORED_ENCHANTMENTS);
                if (storedEnchantments != null) {
                    for (var holder : storedEnchantments.keySet()) {
                        holder.unwrapKey().ifPresent(key -> {
                            if (key.location().getNamespace().equals("xiyus_enchanted_book")) {
                                obtained.add(key.location().toString());
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * 清除指定玩家的附魔记录
     * @param player 目标玩家
     */
    public static void resetPlayerProgress(ServerPlayer player) {
        // 清除指定玩家的数据
        playerObtainedEnchantments.remove(player.getUUID());
    }
}
