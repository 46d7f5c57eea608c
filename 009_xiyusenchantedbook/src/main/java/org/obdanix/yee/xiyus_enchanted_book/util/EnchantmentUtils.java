/*
 * Holds static helpers behind the mod's enchantment effects, all working on a player, a stack or a
 * block. Counters live in the player's persistent NBT: a soul siphon kill count per weapon, a tick
 * count of time underwater, and a greedy backlash counter. For soul siphon, getSoulSiphonKillKey
 * gives each weapon its own counter key; incrementSoulSiphonKills then counts a kill, reports
 * progress, and calls upgradeSoulSiphon to raise the enchantment level. Smelting touch drops a
 * block's smelting result in place of its normal drop. The remaining helpers hand out heads or
 * totems or consume an item.
 */
package org.obdanix.yee.xiyus_enchanted_book.util;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class EnchantmentUtils {
    /**
     * A single shared random source, used only by the greedy backlash roll.
     */
    private static final Random RANDOM = new Random();
    /**
     * Used both as the custom-data tag holding each weapon's id and as the prefix of that weapon's
     * kill counter key.
     */
    private static final String SOUL_SIPHON_KILLS = "SoulSiphonKills";
    private static final String UNDERWATER_TIME = "UnderwaterTime";
    private static final String GREEDY_BACKLASH_COUNT = "GreedyBacklashCount";

    /**
     * 获取附魔的Holder引用
     */
    public static Optional<Holder.Reference<Enchantment>> getEnchantmentHolder(Player player, ResourceKey<Enchantment> enchantmentKey) {
        // registryOrThrow fails if the registry itself is missing; getHolder is empty when the key
        // has no loaded entry.
        return player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(enchantmentKey);
    }

    /**
     * 获取物品上指定附魔的等级
     */
    public static int getEnchantmentLevel(Level level, ResourceLocation id, ItemStack stack) {
        // A null level or an empty stack gives 0 without a lookup, and an id that is not
        // registered also gives 0.
        if (level == null || stack.isEmpty()) return 0;
        var enchantOpt = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, id));
        return enchantOpt.map(ref -> stack.getEnchantmentLevel(ref)).orElse(0);
    }

    /**
     * The key of the weapon's kill counter in the player's data: an id kept in the weapon's custom
     * data (given on first use), so a copied or reloaded weapon keeps its count.
     */
    public static String getSoulSiphonKillKey(ItemStack weapon) {
        // The first call writes a random UUID into the weapon's custom data; later calls find the
        // tag and reuse that id.
        if (!weapon.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).contains(SOUL_SIPHON_KILLS)) {
            CustomData.update(DataComponents.CUSTOM_DATA, weapon, tag -> tag.putString(SOUL_SIPHON_KILLS, UUID.randomUUID().toString()));
        }
        // The custom data is present by this point, so the key reads, for example,
        // "SoulSiphonKills_" followed by the stored UUID.
        return SOUL_SIPHON_KILLS + "_" + weapon.get(DataComponents.CUSTOM_DATA).copyTag().getString(SOUL_SIPHON_KILLS);
    }

    /**
     * 噬魂：击杀计数和升级逻辑
     */
    public static void incrementSoulSiphonKills(Player player, ItemStack weapon) {
        // On the client this returns without counting or upgrading.
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        
        CompoundTag persistentData = player.getPersistentData();
        
        // 静默获取当前等级和伤害（不显示错误信息）
        int currentLevel = 1;
        // These defaults remain when the holder is missing or the lookup throws. If the holder
        // exists but the weapon lacks the enchantment, getLevel gives 0, so the damage works out
        // to 0.0. At level 3 the damage is 1 + 2 = 3.0.
        float currentDamage = 0.0f;
        
        try {
            var enchantmentRegistry = serverLevel.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            var soulSiphonKey = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "soul_siphon"));
            var soulSiphonHolder = enchantmentRegistry.getHolder(soulSiphonKey);
            
            if (soulSiphonHolder.isPresent()) {
                var enchantments = weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
                currentLevel = enchantments.getLevel(soulSiphonHolder.get());
                currentDamage = 1.0f + (currentLevel - 1); // 初始1+(等级-1)的伤害
            }
        } catch (Exception ignored) {
            // 静默处理，使用默认值
        }
        
        // 增加击杀计数
        String killKey = getSoulSiphonKillKey(weapon); // 按武器区分计数
        // Kills are kept in the player's data under a key ending in the weapon's own id, one
        // counter per weapon.
        int kills = persistentData.getInt(killKey);
        kills++;
        // The new count is saved before the threshold check. The threshold is level³ + 5: 6 kills
        // at level 1, 13 at level 2, 32 at level 3. On reaching it below level 150, the
        // enchantment rises by one level and this counter resets to 0.
        persistentData.putInt(killKey, kills);
        
        // 计算升级所需击杀数
        int requiredKills = (int) Math.pow(currentLevel, 3) + 5;
        
        // 显示击杀进度信息 (每次击杀都显示，包括当前伤害)
        displaySoulSiphonProgress(player, currentLevel, kills, requiredKills, currentDamage);
        
        // 如果达到升级条件且等级小于150
        if (kills >= requiredKills && currentLevel < 150) {
            // 升级魔法 - 每次提升1级
            upgradeSoulSiphon(weapon, currentLevel + 1, serverLevel);
            
            // 重置击杀计数
            persistentData.putInt(killKey, 0);
            
            // 显示升级信息
            float newDamage = 1.0f + (currentLevel); // 升级后的伤害
            // The message arguments are the old level, the new level, the old damage and the new
            // damage, each damage to one decimal; for example, level 3 goes to 4 with damage 3.0
            // to 4.0.
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(
                    Component.translatable(
                        "message.xiyus_enchanted_book.soulsiphon.level_up", 
                        currentLevel, 
                        currentLevel + 1, 
                        String.format("%.1f", currentDamage), 
                        String.format("%.1f", newDamage)
                    )
                );
            }
        }
    }

    
    /**
     * 显示噬魂击杀进度信息 (支持多语言)
     */
    private static void displaySoulSiphonProgress(Player player, int currentLevel, int kills, int requiredKills, float currentDamage) {
        // Only server players are sent the progress line; any other player gets nothing.
        if (player instanceof ServerPlayer serverPlayer) {
            Component message = Component.translatable(
                "message.xiyus_enchanted_book.soulsiphon.status_info",
                currentLevel, kills, requiredKills, String.format("%.1f", currentDamage)
            );
            
            serverPlayer.sendSystemMessage(message);
        }
    }
    
    /**
     * 升级噬魂等级 (使用注册表方式)
     */
    private static void upgradeSoulSiphon(ItemStack weapon, int newLevel, ServerLevel level) {
        // If the holder is missing or anything throws, the weapon is left unchanged.
        try {
            var enchantmentRegistry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            var soulSiphonKey = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "soul_siphon"));
            var soulSiphonHolder = enchantmentRegistry.getHolder(soulSiphonKey);
            
            if (soulSiphonHolder.isPresent()) {
                var currentEnchantments = weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
                // Enchantment components are immutable, so they are copied into a mutable builder.
                // There set replaces the level rather than adding to it, and the result is written
                // back as a new component.
                var mutableEnchantments = new ItemEnchantments.Mutable(currentEnchantments);
                
                // ItemEnchantments.Mutable 的 set() 方法直接设置等级
                mutableEnchantments.set(soulSiphonHolder.get(), newLevel);
                
                weapon.set(DataComponents.ENCHANTMENTS, mutableEnchantments.toImmutable());
            }
        } catch (Exception ignored) {
            // Silent fail
        }
    }

    /**
     * 熔炼触碰魔法实现
     */
    public static boolean handleSmeltingTouchBreak(Player player, BlockState state, BlockPos pos) {
        // Returns false on the client, so nothing is dropped from here.
        if (!(player.level() instanceof ServerLevel serverLevel)) return false;

        // 检查玩家是否拥有精准采集
        Optional<Holder.Reference<Enchantment>> silkTouch = getEnchantmentHolder(player, Enchantments.SILK_TOUCH);
        // If the main-hand tool has silk touch, it returns false and skips the smelted drop.
        if (silkTouch.isPresent()) {
            int lev = EnchantmentHelper.getItemEnchantmentLevel(silkTouch.get(), player.getMainHandItem());
            if (lev > 0) {
                 return false;
            }
        }

        // 以方块本身作为输入物品查找熔炼配方
        var inputStack = new ItemStack(state.getBlock());
        // A block with no item form gives an empty stack, so there is no recipe input and no
        // result.
        if (inputStack.isEmpty()) {
            return false;
        }

        // The block's own item is the single input; blocks that drop a different item are still
        // matched by the block itself.
        var smeltingRecipe = serverLevel.getRecipeManager()
                .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(inputStack), serverLevel);

        if (smeltingRecipe.isPresent()) {
            SmeltingRecipe recipe = smeltingRecipe.get().value();
            // The result is copied so that changing its count below does not alter the recipe's
            // stored result.
            ItemStack smeltedResult = recipe.getResultItem(serverLevel.registryAccess()).copy();

            if (smeltedResult.isEmpty()) {
                return false;
            }

            // 处理时运附魔效果
            int fortuneLevel = 0;
            var fortuneHolder = getEnchantmentHolder(player, Enchantments.FORTUNE);
            if (fortuneHolder.isPresent()) {
                fortuneLevel = EnchantmentHelper.getItemEnchantmentLevel(fortuneHolder.get(), player.getMainHandItem());
            }

            // 计算最终产出（基础数量 + 时运效果）
            int baseCount = smeltedResult.getCount();
            // nextInt(fortune + 1) adds 0 to fortune items; at Fortune III with a base of 1, the
            // drop is 1 to 4.
            int bonusCount = (fortuneLevel > 0) ? serverLevel.random.nextInt(fortuneLevel + 1) : 0;
            smeltedResult.setCount(baseCount + bonusCount);

            // 检查幽冥之掘附魔以决定掉落方式
            int etherealMiningLevel = getEnchantmentLevel(serverLevel, ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "ethereal_mining"), player.getMainHandItem());
            
            // The level of ethereal_mining on the main-hand tool decides where the output goes:
            // into the inventory when above 0, dropped at the block position otherwise.
            if (etherealMiningLevel > 0) {
                // 幽冥之掘: 直接给予玩家
                player.getInventory().placeItemBackInInventory(smeltedResult);
            } else {
                // 正常掉落
                Block.popResource(serverLevel, pos, smeltedResult);
            }
            // True means the smelted drop was handled here.
            return true;
        }

        return false;
    }

    /**
     * 获取并更新玩家在水中的时间（用于自然之息）
     */
    public static int getUnderwaterTime(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // Each call while underwater adds 1, so three calls in a row return 1, 2, 3. Any call out
        // of water resets the count to 0 and returns 0.
        if (player.isUnderWater()) {
            int time = persistentData.getInt(UNDERWATER_TIME);
            time++;
            persistentData.putInt(UNDERWATER_TIME, time);
            return time;
        } else {
            persistentData.putInt(UNDERWATER_TIME, 0);
            return 0;
        }
    }

    /**
     * 处理贪婪反噬诅咒效果
     */
    public static void handleGreedyBacklash(Player player, int level) {
        // The counter persists in the player's data and grows by one per call.
        CompoundTag persistentData = player.getPersistentData();
        int count = persistentData.getInt(GREEDY_BACKLASH_COUNT);
        count++;
        persistentData.putInt(GREEDY_BACKLASH_COUNT, count);

        float dropMultiplier = 0.1f * (level + 1);
        if (RANDOM.nextFloat() < dropMultiplier) {
        }

        // On every fifth call (5, 10, 15 and so on), one item is taken from the player.
        if (count % 5 == 0) {
            consumeFromLargestStack(player);
        }
    }

    /**
     * Considers only the main inventory list, not armor or offhand, and skips empty and enchanted
     * stacks; one item is removed from the stack with the highest count.
     */
    private static void consumeFromLargestStack(Player player) {
        List<ItemStack> inventory = player.getInventory().items;
        List<ItemStack> eligibleItems = inventory.stream()
                .filter(stack -> !stack.isEmpty() && !stack.isEnchanted())
                .toList();

        if (!eligibleItems.isEmpty()) {
            ItemStack targetItem = eligibleItems.stream()
                    .max(Comparator.comparingInt(ItemStack::getCount))
                    .orElse(ItemStack.EMPTY);

            if (!targetItem.isEmpty()) {
                // The list holds the inventory's own stacks, so shrinking this one changes the
                // player's inventory directly.
                targetItem.shrink(1);
            }
        }
    }

    /**
     * 处理灵魂吸取：获取生物头颅
     */
    public static ItemStack getEntityHead(LivingEntity entity) {
        // Each of the five mob types maps to its head or skull item; any other entity gives an
        // empty stack.
        if (entity instanceof Zombie) {
            return new ItemStack(Items.ZOMBIE_HEAD);
        } else if (entity instanceof Skeleton) {
            return new ItemStack(Items.SKELETON_SKULL);
        } else if (entity instanceof WitherSkeleton) {
            return new ItemStack(Items.WITHER_SKELETON_SKULL);
        } else if (entity instanceof Creeper) {
            return new ItemStack(Items.CREEPER_HEAD);
        } else if (entity instanceof EnderDragon) {
            return new ItemStack(Items.DRAGON_HEAD);
        }
        return ItemStack.EMPTY;
    }

    /**
     * 处理不死图腾之再生魔法
     */
    public static void handleRebirth(Player player) {
        ItemStack newTotem = new ItemStack(Items.TOTEM_OF_UNDYING);
        
        // If the inventory cannot take the new totem, it is dropped at the player instead.
        if (!player.getInventory().add(newTotem)) {
            player.drop(newTotem, false);
        }
    }
}
