/*
 * Generates the advancement tree for the xiyus_enchanted_book namespace during data generation.
 * generate builds and saves a root advancement, then hands its holder to six branch builders. Each
 * branch attaches its advancements to that root, and for two-tier entries to a holder the branch
 * saved moments earlier. Every advancement goes out through the same saver consumer with an id
 * from modId, so a parent must be saved before any child that points at it. Display settings
 * repeat throughout: toast and chat announcement on, not hidden, and only the root has a
 * background texture.
 */
package org.obdanix.yee.xiyus_enchanted_book.datagen;

import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.advancements.AdvancementSubProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * 成就系统数据生成器
 */
public class ModAdvancementProvider implements AdvancementSubProvider {
    
    /**
     * Entry point called by the data provider; the registries lookup is never read here. The root
     * must be saved first because the holder it returns is the parent handed to every branch
     * method. Its criterion uses the inventory-change trigger with a predicate matching enchanted
     * books, so the root is earned once an enchanted book is in the player's inventory. Its
     * vanilla adventure background becomes the tab background shared by all children. The six
     * branch calls do not depend on one another, since each receives only the root holder and the
     * saver.
     */
    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver) {
        
        // 根成就 - 获得第一本附魔书
        AdvancementHolder rootAdvancement = Advancement.Builder.advancement()
            .display(
                Items.ENCHANTED_BOOK,
                Component.literal("青岚的附魔书"),
                Component.literal("获得你的第一本自定义附魔"),
                ResourceLocation.withDefaultNamespace("textures/gui/advancements/backgrounds/adventure.png"),
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("has_custom_enchantment", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().of(Items.ENCHANTED_BOOK).build()
            ))
            .save(saver, modId("root"));

        // 灵魂收割相关成就
        buildSoulSiphonAdvancements(rootAdvancement, saver);
        
        // 战斗相关成就
        buildCombatAdvancements(rootAdvancement, saver);
        
        // 采矿相关成就
        buildMiningAdvancements(rootAdvancement, saver);
        
        // 防御相关成就
        buildDefenseAdvancements(rootAdvancement, saver);
        
        // 诅咒相关成就
        buildCurseAdvancements(rootAdvancement, saver);
        
        // 特殊成就
        buildSpecialAdvancements(rootAdvancement, saver);
    }

    /**
     * Builds a two-step chain: the basic entry is saved first so its returned holder can be the
     * parent of the master entry, which places the master beneath it in the tree. On each display
     * call, the three trailing booleans turn on the toast and the chat announcement and leave the
     * entry visible. The background is null because only the tab's root supplies one.
     */
    private void buildSoulSiphonAdvancements(AdvancementHolder parent, Consumer<AdvancementHolder> saver) {
        // 摄魂附魔成就
        AdvancementHolder soulSiphonBasic = Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.IRON_SWORD,
                Component.literal("灵魂收割"),
                Component.literal("使用摄魂附魔击杀10个生物"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("kill_with_soul_siphon", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build() // 简化的成就条件
            ))
            .save(saver, modId("soul_siphon_basic"));

        // The master tier is a CHALLENGE, which gives it the challenge frame and toast, and it
        // grants 100 experience points when earned. Its holder is not kept because nothing is
        // chained beneath it.
        Advancement.Builder.advancement()
            .parent(soulSiphonBasic)
            .display(
                Items.DIAMOND_SWORD,
                Component.literal("灵魂大师"),
                Component.literal("将摄魂附魔升级到10级?"),
                null,
                AdvancementType.CHALLENGE,
                true,
                true,
                false
            )
            .addCriterion("soul_siphon_level_10", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .rewards(AdvancementRewards.Builder.experience(100))
            .save(saver, modId("soul_siphon_master"));
    }

    /**
     * Adds four sibling TASK advancements directly under the root with no rewards; none of their
     * holders are kept, so nothing is parented to them. The criterion name is local to its
     * advancement and can differ from the saved id; for example, criterion disarm_enemy belongs to
     * advancement disarm_success. Only the string passed to modId becomes the advancement's
     * identifier.
     */
    private void buildCombatAdvancements(AdvancementHolder parent, Consumer<AdvancementHolder> saver) {
        // 背刺成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.IRON_SWORD,
                Component.literal("背后一击"),
                Component.literal("使用背刺附魔成功暗杀一名敌人"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("backstab_kill", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("backstab_kill"));

        // 缴械成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.SHIELD,
                Component.literal("武器大师"),
                Component.literal("使用缴械附魔缴获敌人武器"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("disarm_enemy", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("disarm_success"));

        // 生命汲取成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.GOLDEN_APPLE,
                Component.literal("生命吸取"),
                Component.literal("使用生命汲取附魔治疗100点生命"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("life_leech_heal", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("life_leech_master"));

        // 艺术就是爆炸成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.TNT,
                Component.literal("艺术就是爆炸!"),
                Component.literal("使用艺术就是爆炸附魔引发连环爆炸"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("explosion_chain", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("art_explosion"));
    }

    /**
     * Mixes both shapes. smelting_touch is kept as a holder so fortune_smelting nests under it,
     * giving a root → smelting_touch → fortune_smelting line. sculk_slayer_warden hangs directly
     * from the root as a CHALLENGE that grants 500 experience, the second-largest grant after the
     * enchantment master's 1000.
     */
    private void buildMiningAdvancements(AdvancementHolder parent, Consumer<AdvancementHolder> saver) {
        // 冶炼触成就
        AdvancementHolder smeltingTouch = Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.FURNACE,
                Component.literal("一触即融"),
                Component.literal("使用冶炼附魔直接获得熔炼物品"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("smelting_touch_use", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("smelting_touch"));

        // 幸运冶炼成就
        Advancement.Builder.advancement()
            .parent(smeltingTouch)
            .display(
                Items.DIAMOND,
                Component.literal("幸运矿工"),
                Component.literal("使用冶炼附魔配合时运获得额外收益"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("fortune_smelting", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("fortune_smelting"));

        // 幽匿克星成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.SCULK,
                Component.literal("幽匿克星"),
                Component.literal("使用幽匿杀手附魔击败监守者"),
                null,
                AdvancementType.CHALLENGE,
                true,
                true,
                false
            )
            .addCriterion("kill_warden", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .rewards(AdvancementRewards.Builder.experience(500))
            .save(saver, modId("sculk_slayer_warden"));
    }

    /**
     * Three independent TASK advancements under the root, with no rewards and no chaining, so each
     * can be earned in any order once the root is done.
     */
    private void buildDefenseAdvancements(AdvancementHolder parent, Consumer<AdvancementHolder> saver) {
        // 荆棘收集成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.CACTUS,
                Component.literal("荆棘专家"),
                Component.literal("同时拥有三种荆棘附魔"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("has_all_thorns", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("thorn_variants"));

        // 二段跳成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.FEATHER,
                Component.literal("空中舞者"),
                Component.literal("使用二段跳避免摔落伤害"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("double_jump_save", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("double_jump_save"));

        // 重生成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.TOTEM_OF_UNDYING,
                Component.literal("向死而生"),
                Component.literal("使用重生附魔获得新的不死图腾"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("rebirth_totem", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("rebirth_totem"));
    }

    /**
     * first_curse is saved first and its holder becomes the parent of all_curses, so the curse
     * branch forms its own two-level line under the root, mirroring the soul siphon branch.
     */
    private void buildCurseAdvancements(AdvancementHolder parent, Consumer<AdvancementHolder> saver) {
        // 诅咒收集成就
        AdvancementHolder curseCollector = Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.WITHER_SKELETON_SKULL,
                Component.literal("诅咒收集者"),
                Component.literal("获得你的第一个诅咒附魔"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("first_curse", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("first_curse"));

        // Challenge tier of the curse branch; earning it grants 200 experience points.
        Advancement.Builder.advancement()
            .parent(curseCollector)
            .display(
                Items.BARRIER,
                Component.literal("诅咒大师"),
                Component.literal("同时承受所有四种诅咒附魔"),
                null,
                AdvancementType.CHALLENGE,
                true,
                true,
                false
            )
            .addCriterion("all_curses", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .rewards(AdvancementRewards.Builder.experience(200))
            .save(saver, modId("all_curses"));
    }

    /**
     * Adds three TASK siblings and one CHALLENGE, all parented directly on the root. The last
     * entry is the only one in the file whose rewards combine experience with a loot table. It
     * grants 1000 experience plus the table named by a ResourceKey in the LOOT_TABLE registry,
     * built from the xiyus_enchanted_book namespace and the master_reward path.
     */
    private void buildSpecialAdvancements(AdvancementHolder parent, Consumer<AdvancementHolder> saver) {
        // 星辰射手成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.ENDER_EYE,
                Component.literal("星辰射手"),
                Component.literal("使用星辰引导附魔命中远距离目标"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("stellar_hit", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("stellar_guidance"));

        // 海洋之子成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.SEA_LANTERN,
                Component.literal("海洋之子"),
                Component.literal("使用自然之息在水下生存60分钟"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("underwater_survival", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("underwater_master"));

        // 隐身大师成就
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.GLASS,
                Component.literal("隐形大师"),
                Component.literal("使用隐匿附魔在敌人面前保持隐身1分钟"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .addCriterion("stealth_master", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .save(saver, modId("concealment_master"));

        // 附魔大师成就 - 收集所有附魔
        Advancement.Builder.advancement()
            .parent(parent)
            .display(
                Items.NETHER_STAR,
                Component.literal("附魔大师"),
                Component.literal("获得所有20种自定义附魔"),
                null,
                AdvancementType.CHALLENGE,
                true,
                true,
                false
            )
            .addCriterion("all_enchantments", InventoryChangeTrigger.TriggerInstance.hasItems(
                ItemPredicate.Builder.item().build()
            ))
            .rewards(AdvancementRewards.Builder.experience(1000)
                .addLootTable(ResourceKey.create(
                    Registries.LOOT_TABLE,
                    ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "master_reward")
                )))
            .save(saver, modId("enchantment_master"));
    }

    /**
     * Prefixes path with the mod namespace so save receives a full namespaced id; modId("root")
     * gives xiyus_enchanted_book:root. The path becomes part of a resource id, so it must stay
     * within the lowercase characters that resource paths allow.
     */
    private String modId(String path) {
        return "xiyus_enchanted_book:" + path;
    }
}
