/*
 * Listeners for three more enchantments, which match a stack's enchantment component by id alone,
 * ignoring level. When a player dies with Soul Siphon or Art is Explosion on the main-hand item,
 * they get a chat message. A player with Nature's Breath on the helmet heals while under water.
 * The handlers are instance methods, so they run only for an instance registered on an event bus.
 */
package org.obdanix.yee.xiyus_enchanted_book.events;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * 基础附魔事件处理器：灵魂虹吸、艺术就是爆炸、自然呼吸
 */
public class   BasicEnchantmentEventHandler {
    private static final ResourceLocation SOUL_SIPHON = ResourceLocation.tryBuild("xiyus_enchanted_book", "soul_siphon");
    private static final ResourceLocation NATURES_BREATH = ResourceLocation.tryBuild("xiyus_enchanted_book", "natures_breath");
    private static final ResourceLocation ART_IS_EXPLOSION = ResourceLocation.tryBuild("xiyus_enchanted_book", "art_is_explosion");

    /**
     * 监听玩家死亡事件
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only players dying on the server side are handled.
        if (!(event.getEntity() instanceof Player) || !(event.getEntity().level() instanceof ServerLevel level)) {
            return;
        }

        Player player = (Player) event.getEntity();
        ItemStack mainHand = player.getMainHandItem();

        if (hasEnchantment(level, mainHand, SOUL_SIPHON)) {
            player.sendSystemMessage(Component.literal("Soul Siphon activated!"));
        }
        if (hasEnchantment(level, mainHand, ART_IS_EXPLOSION)) {
            player.sendSystemMessage(Component.literal("Art is Explosion activated!"));
        }
    }

    /**
     * 检查物品是否有指定附魔
     */
    public static boolean hasEnchantment(ServerLevel level, ItemStack stack, ResourceLocation enchantmentKey) {
        // Stacks without the component, including empty ones, fall back to EMPTY and return false.
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            ResourceKey<Enchantment> holderKey = entry.getKey().getKey();
            // Direct holders have no key and are skipped; only the id is compared, so any level
            // matches.
            if (holderKey != null && holderKey.location().equals(enchantmentKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自然呼吸的持续效果
     */
    @SubscribeEvent
    public void onLivingTick(EntityTickEvent.Post event) {
        // This tick event fires for every entity, so non-players and client-side ticks are
        // filtered out first.
        if (event.getEntity() instanceof Player player && player.level() instanceof ServerLevel level) {
            ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
            if (hasEnchantment(level, helmet, NATURES_BREATH)) {
                // Once every 20 ticks while under water, heal 1.0 health, which is half a heart.
                if (player.isUnderWater() && player.tickCount % 20 == 0) {
                    player.heal(1.0f);
                }
            }
        }
    }
}
