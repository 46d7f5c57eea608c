/*
 * Declares every tunable setting of the mod as a NeoForge ModConfigSpec. It holds boolean toggles
 * for each enchantment and curse, ranged numbers for their effects, and global and performance
 * settings. One static initializer builds all of them in nested sections with push/pop and then
 * freezes the result into SPEC. Other code reads the current values through the static handles'
 * get() methods, which rely on SPEC having been loaded by the platform. The helper methods map an
 * enchantment id string to its toggle and scale damage, healing and effect durations by the global
 * multipliers.
 */
package org.obdanix.yee.xiyus_enchanted_book;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Mod Configuration System
 * 模组配置系统
 *
 * Provides configurable values for all enchantments and systems
 * 为所有附魔和系统提供可配置数值
 */
public class ModConfig {
    /**
     * The finished spec, assigned only as the last step of the static block after every value has
     * been defined on the builder. Any value defined after build() would not be part of it.
     */
    public static final ModConfigSpec SPEC;

    // ===== General Settings 通用设置 =====
    public static final ModConfigSpec.BooleanValue ALLOW_UNSAFE_ENCHANT;
    /**
     * Defaults to true, so a fresh config starts with invulnerability frames disabled. The stored
     * key is "disableInvulnerableTime" under the "general" section.
     */
    public static final ModConfigSpec.BooleanValue DISABLE_INVULNERABLE_TIME;
    /**
     * Defaults to false. Its key "enableDebugLogging" lives in the "general" section, and it is
     * defined last there, after the two settings declared below and above it.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_DEBUG_LOGGING;

    // ===== Global Multipliers 全局倍率 =====
    public static final ModConfigSpec.DoubleValue GLOBAL_DAMAGE_MULTIPLIER;
    /**
     * Accepted range 0.1 to 10.0 with default 1.0. applyGlobalHealMultiplier multiplies by this
     * value, so the default leaves healing unchanged.
     */
    public static final ModConfigSpec.DoubleValue GLOBAL_HEAL_MULTIPLIER;
    /**
     * Same 0.1 to 10.0 range as the other global multipliers. applyGlobalDurationMultiplier
     * truncates its product to an int, so small durations at low settings can reach zero.
     */
    public static final ModConfigSpec.DoubleValue GLOBAL_EFFECT_DURATION_MULTIPLIER;

    // ===== Enchantment Toggles 附魔开关 =====
    // Combat 战斗类
    public static final ModConfigSpec.BooleanValue ENABLE_SOUL_SIPHON;
    /**
     * Each enchantment toggle defaults to true and is stored under a camelCase key such as
     * "backstab" inside a category section. isEnchantmentEnabled looks these up by separate
     * snake_case ids, so a new toggle needs both a define call and a switch case.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_BACKSTAB;
    public static final ModConfigSpec.BooleanValue ENABLE_LIFE_LEECH;
    public static final ModConfigSpec.BooleanValue ENABLE_SCULK_SLAYER;
    public static final ModConfigSpec.BooleanValue ENABLE_DISARM;
    public static final ModConfigSpec.BooleanValue ENABLE_MERCY;
    public static final ModConfigSpec.BooleanValue ENABLE_ART_IS_EXPLOSION;
    public static final ModConfigSpec.BooleanValue ENABLE_SACRIFICE;
    public static final ModConfigSpec.BooleanValue ENABLE_BERSERK;
    public static final ModConfigSpec.BooleanValue ENABLE_EXECUTE;
    public static final ModConfigSpec.BooleanValue ENABLE_CHAIN_REACTION;
    public static final ModConfigSpec.BooleanValue ENABLE_THUNDER_STRIKE;
    public static final ModConfigSpec.BooleanValue ENABLE_VOID_TOUCH;
    public static final ModConfigSpec.BooleanValue ENABLE_GREED_OF_MIDAS;
    public static final ModConfigSpec.BooleanValue ENABLE_COMET_DIVE;
    public static final ModConfigSpec.BooleanValue ENABLE_MAGNETIC_PAYLOAD;

    // Tool 工具类
    public static final ModConfigSpec.BooleanValue ENABLE_SMELTING_TOUCH;
    public static final ModConfigSpec.BooleanValue ENABLE_VERDANT_BOON;
    public static final ModConfigSpec.BooleanValue ENABLE_ETHEREAL_MINING;
    public static final ModConfigSpec.BooleanValue ENABLE_AUTO_FISH;
    public static final ModConfigSpec.BooleanValue ENABLE_CASTING_ROD;
    public static final ModConfigSpec.BooleanValue ENABLE_HOOK_LOCK;
    public static final ModConfigSpec.BooleanValue ENABLE_STELLAR_GUIDANCE;

    // Armor 护甲类
    public static final ModConfigSpec.BooleanValue ENABLE_DOUBLE_JUMP;
    public static final ModConfigSpec.BooleanValue ENABLE_CONCEALMENT;
    public static final ModConfigSpec.BooleanValue ENABLE_FROST_THORNS;
    public static final ModConfigSpec.BooleanValue ENABLE_KNOCKBACK_THORNS;
    public static final ModConfigSpec.BooleanValue ENABLE_THORNED_PENANCE;
    public static final ModConfigSpec.BooleanValue ENABLE_REBIRTH;
    public static final ModConfigSpec.BooleanValue ENABLE_NATURES_BREATH;
    public static final ModConfigSpec.BooleanValue ENABLE_GUARDIAN_SPIRIT;
    public static final ModConfigSpec.BooleanValue ENABLE_LAST_STAND;
    public static final ModConfigSpec.BooleanValue ENABLE_HARDENED_SKIN;
    public static final ModConfigSpec.BooleanValue ENABLE_PHANTOM_STEP;
    public static final ModConfigSpec.BooleanValue ENABLE_WITHER_AURA;
    public static final ModConfigSpec.BooleanValue ENABLE_GRAVITY_POTENTIAL;

    // Special 特殊类
    public static final ModConfigSpec.BooleanValue ENABLE_LAVA_WALKER;
    public static final ModConfigSpec.BooleanValue ENABLE_JADE_FOOT_INSULATION;
    public static final ModConfigSpec.BooleanValue ENABLE_SWIFT_WINGS;
    public static final ModConfigSpec.BooleanValue ENABLE_ROCKSTEADY;
    public static final ModConfigSpec.BooleanValue ENABLE_SEA_DISDAIN;
    public static final ModConfigSpec.BooleanValue ENABLE_SOUL_BOUND;
    public static final ModConfigSpec.BooleanValue ENABLE_SONIC_SHIELD;
    public static final ModConfigSpec.BooleanValue ENABLE_SHIELD_SHOCKWAVE;
    public static final ModConfigSpec.BooleanValue ENABLE_SHIELD_BREAKER;
    public static final ModConfigSpec.BooleanValue ENABLE_XP_ABSORBER;
    public static final ModConfigSpec.BooleanValue ENABLE_EXPERIENCE_SEIZE;
    public static final ModConfigSpec.BooleanValue ENABLE_SPIRIT_VISION;
    public static final ModConfigSpec.BooleanValue ENABLE_PRECISE_STRIKE;
    public static final ModConfigSpec.BooleanValue ENABLE_PRECISE_CRAFTING;
    public static final ModConfigSpec.BooleanValue ENABLE_RIDE_ON_ME;

    // Curses 诅咒
    public static final ModConfigSpec.BooleanValue ENABLE_CURSE_OF_SOUL_ROT;
    public static final ModConfigSpec.BooleanValue ENABLE_CURSE_OF_GREEDY_BACKLASH;
    public static final ModConfigSpec.BooleanValue ENABLE_CURSE_OF_GLUTTONY;
    public static final ModConfigSpec.BooleanValue ENABLE_CURSE_OF_FRAGILITY;
    public static final ModConfigSpec.BooleanValue ENABLE_CURSE_OF_SILENCE;

    // ===== Enchantment Values 附魔数值 =====
    // Soul Siphon 摄魂
    public static final ModConfigSpec.IntValue SOUL_SIPHON_KILLS_PER_LEVEL;
    /**
     * Ranged 1 to 1000 with default 150. It sits beside SOUL_SIPHON_KILLS_PER_LEVEL (default 10),
     * and the two defaults multiply to 1500 kills.
     */
    public static final ModConfigSpec.IntValue SOUL_SIPHON_MAX_LEVEL;
    /**
     * Stored as "baseDamageBonus" with range 0.1 to 10.0 and default 0.5. Its comment calls it a
     * per-level bonus.
     */
    public static final ModConfigSpec.DoubleValue SOUL_SIPHON_BASE_DAMAGE_BONUS;

    // Backstab 背刺
    public static final ModConfigSpec.DoubleValue BACKSTAB_DAMAGE_MULTIPLIER;

    // Life Leech 生命汲取
    public static final ModConfigSpec.DoubleValue LIFE_LEECH_HEAL_PER_LEVEL;
    /**
     * A fraction, not a whole percentage: the range is 0.01 to 1.0 and the default 0.1 stands for
     * ten percent of the damage dealt.
     */
    public static final ModConfigSpec.DoubleValue LIFE_LEECH_DAMAGE_PERCENT;

    // Sculk Slayer 幽匿杀手
    public static final ModConfigSpec.DoubleValue SCULK_SLAYER_DAMAGE_PER_LEVEL;

    // Art is Explosion 爆裂魔法
    public static final ModConfigSpec.DoubleValue ART_EXPLOSION_BASE_CHANCE;
    /**
     * Ranged 0.0 to 0.5 per level, default 0.15. Together with the base chance default of 0.2, the
     * defaults sum to 0.2 + 2 × 0.15 = 0.5 at level 2, though the spec itself never caps that sum
     * at 1.0.
     */
    public static final ModConfigSpec.DoubleValue ART_EXPLOSION_CHANCE_PER_LEVEL;
    /**
     * Ranged 0.1 to 4.0 with default 0.25. The upper bound equals the TNT figure quoted in this
     * setting's config comment.
     */
    public static final ModConfigSpec.DoubleValue ART_EXPLOSION_POWER_PER_LEVEL;

    // Sacrifice 献祭
    public static final ModConfigSpec.DoubleValue SACRIFICE_HEALTH_COST_PERCENT;
    /**
     * Lower bound 1.0 means this multiplier can never reduce damage. Its partner health cost is a
     * fraction from 0.01 to 0.5 of current health.
     */
    public static final ModConfigSpec.DoubleValue SACRIFICE_DAMAGE_MULTIPLIER;

    // Berserk 狂暴
    public static final ModConfigSpec.DoubleValue BERSERK_DAMAGE_BONUS_PER_MISSING_HEALTH;
    /**
     * The defaults are linked: 10.0 divided by the 0.5 bonus per missing point gives 20 missing
     * health points to reach the cap.
     */
    public static final ModConfigSpec.DoubleValue BERSERK_MAX_DAMAGE_BONUS;

    // Execute 处决
    public static final ModConfigSpec.DoubleValue EXECUTE_THRESHOLD_PERCENT;
    /**
     * Ranged 1.0 to 20.0, default 4.0. Its comment calls it a per-level bonus. The threshold
     * beside it is a fraction from 0.1 to 0.5 of health.
     */
    public static final ModConfigSpec.DoubleValue EXECUTE_BONUS_DAMAGE;

    // Greed of Midas 迈达斯的贪婪
    public static final ModConfigSpec.IntValue MIDAS_XP_COST_BASE;
    /**
     * Both XP cost settings are IntValue. The base must be at least 1 while the per-level cost may
     * be 0, so a cost built from them never falls below the base.
     */
    public static final ModConfigSpec.IntValue MIDAS_XP_COST_PER_LEVEL;
    /**
     * A probability from 0.0 to 1.0, default 0.25. Its config comment ties it to level 3 and
     * above.
     */
    public static final ModConfigSpec.DoubleValue MIDAS_GOLD_INGOT_CHANCE;
    /**
     * Per-level probability from 0.0 to 0.5, default 0.15.
     */
    public static final ModConfigSpec.DoubleValue MIDAS_TRANSMUTATION_CHANCE_PER_LEVEL;

    // Double Jump 二段跳
    public static final ModConfigSpec.DoubleValue DOUBLE_JUMP_STRENGTH_PER_LEVEL;

    // Thorns 荆棘
    public static final ModConfigSpec.DoubleValue THORNS_TRIGGER_CHANCE;
    /**
     * Measured in ticks from 10 to 200. At 20 ticks per second, the default of 20 is one second
     * per level.
     */
    public static final ModConfigSpec.IntValue FROST_THORNS_DURATION_PER_LEVEL;
    /**
     * Ranged 0.1 to 2.0 with default 0.5, stored under the "thorns" section along with the shared
     * trigger chance.
     */
    public static final ModConfigSpec.DoubleValue KNOCKBACK_THORNS_STRENGTH_PER_LEVEL;

    // Rebirth 重生
    public static final ModConfigSpec.IntValue REBIRTH_TOTEM_COUNT;

    // Last Stand 末影守护
    public static final ModConfigSpec.DoubleValue LAST_STAND_THRESHOLD;
    /**
     * A fraction from 0.1 to 0.9 with default 0.5. The range excludes both 0 and 1, so the setting
     * can neither turn the reduction off nor make it total. The threshold beside it is in health
     * points: 6.0 equals three hearts at two points per heart.
     */
    public static final ModConfigSpec.DoubleValue LAST_STAND_DAMAGE_REDUCTION;

    // Gravity Potential 重力潜能
    public static final ModConfigSpec.DoubleValue GRAVITY_POTENTIAL_DAMAGE_PER_BLOCK;
    /**
     * Minimum 1.5 and default 3.0. With the default 0.5 per block, the cap of 3.0 matches 6
     * blocks, since 6 × 0.5 = 3.0.
     */
    public static final ModConfigSpec.DoubleValue GRAVITY_POTENTIAL_MAX_MULTIPLIER;

    // XP Absorber 经验吸收
    public static final ModConfigSpec.DoubleValue XP_ABSORBER_BONUS_PERCENT;

    // Greedy Backlash 贪婪反噬诅咒
    public static final ModConfigSpec.DoubleValue GREEDY_BACKLASH_BONUS_DROP_CHANCE;
    /**
     * Ranged 0.05 to 0.5, so this chance can never be set to zero. Although it belongs to a curse,
     * it is stored in the "toolValues" section.
     */
    public static final ModConfigSpec.DoubleValue GREEDY_BACKLASH_CONSUME_CHANCE;

    // Soul Rot 灵魂腐蚀诅咒
    public static final ModConfigSpec.DoubleValue SOUL_ROT_POSITIVE_EFFECT_CHANCE;
    /**
     * The positive and negative chances are independent values from 0.0 to 1.0. Their comments
     * separate them by whether the killed mob is undead.
     */
    public static final ModConfigSpec.DoubleValue SOUL_ROT_NEGATIVE_EFFECT_CHANCE;

    // Gluttony 暴食诅咒
    public static final ModConfigSpec.DoubleValue GLUTTONY_EXTRA_HUNGER;

    // Fragility 易碎诅咒
    public static final ModConfigSpec.DoubleValue FRAGILITY_DURABILITY_MULTIPLIER;

    // ===== Performance Settings 性能设置 =====
    public static final ModConfigSpec.IntValue TICK_INTERVAL;
    /**
     * Ranged 10 to 200 with default 50. It is stored in the "performance" section beside the tick
     * interval, which ranges from 1 to 20 with 1 as the default.
     */
    public static final ModConfigSpec.IntValue MAX_ENTITIES_PER_TICK;
    /**
     * Both effect switches default to true. Their keys "enableParticles" and "enableSounds" are
     * shorter than the field names.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_PARTICLE_EFFECTS;
    public static final ModConfigSpec.BooleanValue ENABLE_SOUND_EFFECTS;

    static {
        // One builder is used for the whole spec. Every push below must be matched by a pop before
        // build(), or later values nest inside the wrong section.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // ===== General Settings 通用设置 =====
        builder.comment("General Settings", "通用设置").push("general");

        // Defined before ALLOW_UNSAFE_ENCHANT even though it is declared after it. The define
        // order, not the field order, sets the key order inside "general".
        DISABLE_INVULNERABLE_TIME = builder
            .comment("Disable invulnerability frames (true = disabled, false = enabled)",
                     "是否关闭无敌帧机制（true = 关闭，false = 开启）")
            .define("disableInvulnerableTime", true);

        // Defaults to true. Its stored key "allowUnsafeEnchantCommand" is longer than the field
        // name, so searching the config file by field name won't find it.
        ALLOW_UNSAFE_ENCHANT = builder
            .comment("Allow /enchant command to ignore enchantment compatibility and level limits",
                     "是否允许 /enchant 命令无视附魔兼容性与等级限制")
            .define("allowUnsafeEnchantCommand", true);

        ENABLE_DEBUG_LOGGING = builder
            .comment("Enable debug logging for troubleshooting",
                     "启用调试日志以便排查问题")
            .define("enableDebugLogging", false);

        // Closes "general". Skipping this pop would place "globalMultipliers" and everything after
        // it under "general".
        builder.pop();

        // ===== Global Multipliers 全局倍率 =====
        builder.comment("Global Multipliers - Affect all enchantments",
                        "全局倍率 - 影响所有附魔").push("globalMultipliers");

        // defineInRange takes the default first, then the minimum and maximum. Here that is
        // default 1.0 within 0.1 to 10.0.
        GLOBAL_DAMAGE_MULTIPLIER = builder
            .comment("Global damage multiplier for all enchantment damage",
                     "所有附魔伤害的全局倍率")
            .defineInRange("globalDamageMultiplier", 1.0, 0.1, 10.0);

        GLOBAL_HEAL_MULTIPLIER = builder
            .comment("Global heal multiplier for all enchantment healing",
                     "所有附魔治疗的全局倍率")
            .defineInRange("globalHealMultiplier", 1.0, 0.1, 10.0);

        GLOBAL_EFFECT_DURATION_MULTIPLIER = builder
            .comment("Global effect duration multiplier",
                     "全局效果持续时间倍率")
            .defineInRange("globalEffectDurationMultiplier", 1.0, 0.1, 10.0);

        builder.pop();

        // ===== Enchantment Toggles 附魔开关 =====
        builder.comment("Enchantment Toggles - Enable/Disable individual enchantments",
                        "附魔开关 - 启用/禁用单个附魔",
                        "Note: Requires server restart to take effect",
                        "注意：需要重启服务器才能生效").push("enchantmentToggles");

        // Combat 战斗类
        builder.push("combat");
        // Each toggle line chains comment and define so that the comment attaches to the next
        // defined value only. The keys are camelCase, unlike the snake_case ids in
        // isEnchantmentEnabled.
        ENABLE_SOUL_SIPHON = builder.comment("Soul Siphon / 摄魂").define("soulSiphon", true);
        ENABLE_BACKSTAB = builder.comment("Backstab / 背刺").define("backstab", true);
        ENABLE_LIFE_LEECH = builder.comment("Life Leech / 生命汲取").define("lifeLeech", true);
        ENABLE_SCULK_SLAYER = builder.comment("Sculk Slayer / 幽匿杀手").define("sculkSlayer", true);
        ENABLE_DISARM = builder.comment("Disarm / 缴械").define("disarm", true);
        ENABLE_MERCY = builder.comment("Mercy / 慈悲").define("mercy", true);
        ENABLE_ART_IS_EXPLOSION = builder.comment("Art is Explosion / 爆裂魔法").define("artIsExplosion", true);
        ENABLE_SACRIFICE = builder.comment("Sacrifice / 献祭").define("sacrifice", true);
        ENABLE_BERSERK = builder.comment("Berserk / 狂暴").define("berserk", true);
        ENABLE_EXECUTE = builder.comment("Execute / 处决").define("execute", true);
        ENABLE_CHAIN_REACTION = builder.comment("Chain Reaction / 连锁反应").define("chainReaction", true);
        ENABLE_THUNDER_STRIKE = builder.comment("Thunder Strike / 雷霆一击").define("thunderStrike", true);
        ENABLE_VOID_TOUCH = builder.comment("Void Touch / 虚空之触").define("voidTouch", true);
        ENABLE_GREED_OF_MIDAS = builder.comment("Greed of Midas / 迈达斯的贪婪").define("greedOfMidas", true);
        ENABLE_COMET_DIVE = builder.comment("Comet Dive / 陨星坠击").define("cometDive", true);
        ENABLE_MAGNETIC_PAYLOAD = builder.comment("Magnetic Payload / 磁性载荷").define("magneticPayload", true);
        // Ends "combat" but stays inside "enchantmentToggles", so "tool", "armor", "special" and
        // "curses" become its sibling subsections.
        builder.pop();

        // Tool 工具类
        builder.push("tool");
        ENABLE_SMELTING_TOUCH = builder.comment("Smelting Touch / 熔炼之触").define("smeltingTouch", true);
        ENABLE_VERDANT_BOON = builder.comment("Verdant Boon / 翠绿恩泽").define("verdantBoon", true);
        ENABLE_ETHEREAL_MINING = builder.comment("Ethereal Mining / 虚空采掘").define("etherealMining", true);
        ENABLE_AUTO_FISH = builder.comment("Auto Fish / 自动钓鱼").define("autoFish", true);
        ENABLE_CASTING_ROD = builder.comment("Casting Rod / 甩竿").define("castingRod", true);
        ENABLE_HOOK_LOCK = builder.comment("Hook Lock / 钩锁").define("hookLock", true);
        ENABLE_STELLAR_GUIDANCE = builder.comment("Stellar Guidance / 星辰引导").define("stellarGuidance", true);
        builder.pop();

        // Armor 护甲类
        builder.push("armor");
        ENABLE_DOUBLE_JUMP = builder.comment("Double Jump / 二段跳").define("doubleJump", true);
        ENABLE_CONCEALMENT = builder.comment("Concealment / 隐匿").define("concealment", true);
        ENABLE_FROST_THORNS = builder.comment("Frost Thorns / 寒霜荆棘").define("frostThorns", true);
        ENABLE_KNOCKBACK_THORNS = builder.comment("Knockback Thorns / 击退荆棘").define("knockbackThorns", true);
        ENABLE_THORNED_PENANCE = builder.comment("Thorned Penance / 荆棘苦修").define("thornedPenance", true);
        ENABLE_REBIRTH = builder.comment("Rebirth / 重生").define("rebirth", true);
        ENABLE_NATURES_BREATH = builder.comment("Nature's Breath / 自然之息").define("naturesBreath", true);
        ENABLE_GUARDIAN_SPIRIT = builder.comment("Guardian Spirit / 守护精灵").define("guardianSpirit", true);
        ENABLE_LAST_STAND = builder.comment("Last Stand / 末影守护").define("lastStand", true);
        ENABLE_HARDENED_SKIN = builder.comment("Hardened Skin / 坚韧外皮").define("hardenedSkin", true);
        ENABLE_PHANTOM_STEP = builder.comment("Phantom Step / 幽影步").define("phantomStep", true);
        ENABLE_WITHER_AURA = builder.comment("Wither Aura / 凋零光环").define("witherAura", true);
        ENABLE_GRAVITY_POTENTIAL = builder.comment("Gravity Potential / 重力潜能").define("gravityPotential", true);
        builder.pop();

        // Special 特殊类
        builder.push("special");
        ENABLE_LAVA_WALKER = builder.comment("Lava Walker / 岩浆行者").define("lavaWalker", true);
        ENABLE_JADE_FOOT_INSULATION = builder.comment("Jade Foot Insulation / 玉足绝缘").define("jadeFootInsulation", true);
        ENABLE_SWIFT_WINGS = builder.comment("Swift Wings / 飞翼迅捷").define("swiftWings", true);
        ENABLE_ROCKSTEADY = builder.comment("Rocksteady / 稳如磐石").define("rocksteady", true);
        ENABLE_SEA_DISDAIN = builder.comment("Sea Disdain / 蔑海").define("seaDisdain", true);
        ENABLE_SOUL_BOUND = builder.comment("Soul Bound / 灵魂绑定").define("soulBound", true);
        ENABLE_SONIC_SHIELD = builder.comment("Sonic Shield / 音波护盾").define("sonicShield", true);
        ENABLE_SHIELD_SHOCKWAVE = builder.comment("Shield Shockwave / 盾牌冲击波").define("shieldShockwave", true);
        ENABLE_SHIELD_BREAKER = builder.comment("Shield Breaker / 破盾者").define("shieldBreaker", true);
        ENABLE_XP_ABSORBER = builder.comment("XP Absorber / 经验吸收").define("xpAbsorber", true);
        ENABLE_EXPERIENCE_SEIZE = builder.comment("Experience Seize / 经验夺取").define("experienceSeize", true);
        ENABLE_SPIRIT_VISION = builder.comment("Spirit Vision / 灵视").define("spiritVision", true);
        ENABLE_PRECISE_STRIKE = builder.comment("Precise Strike / 精准打击").define("preciseStrike", true);
        ENABLE_PRECISE_CRAFTING = builder.comment("Precise Crafting / 精准合成").define("preciseCrafting", true);
        ENABLE_RIDE_ON_ME = builder.comment("Ride on Me / 骑乘").define("rideOnMe", true);
        builder.pop();

        // Curses 诅咒
        builder.push("curses");
        ENABLE_CURSE_OF_SOUL_ROT = builder.comment("Curse of Soul Rot / 灵魂腐蚀诅咒").define("soulRot", true);
        ENABLE_CURSE_OF_GREEDY_BACKLASH = builder.comment("Curse of Greedy Backlash / 贪婪反噬诅咒").define("greedyBacklash", true);
        ENABLE_CURSE_OF_GLUTTONY = builder.comment("Curse of Gluttony / 暴食诅咒").define("gluttony", true);
        ENABLE_CURSE_OF_FRAGILITY = builder.comment("Curse of Fragility / 易碎诅咒").define("fragility", true);
        ENABLE_CURSE_OF_SILENCE = builder.comment("Curse of Silence / 静默诅咒").define("silence", true);
        builder.pop();

        // Second-level pop that closes "enchantmentToggles" itself. Without it every numeric
        // section below would sit inside the toggle section.
        builder.pop(); // enchantmentToggles

        // ===== Enchantment Values 附魔数值 =====
        builder.comment("Combat Enchantment Values", "战斗附魔数值调整").push("combatValues");

        // Soul Siphon
        builder.push("soulSiphon");
        // An IntValue from 1 to 100. The minimum of 1 keeps the required kill count from being
        // zero.
        SOUL_SIPHON_KILLS_PER_LEVEL = builder
            .comment("Kills required per level upgrade", "每级升级所需击杀数")
            .defineInRange("killsPerLevel", 10, 1, 100);
        SOUL_SIPHON_MAX_LEVEL = builder
            .comment("Maximum level", "最大等级")
            .defineInRange("maxLevel", 150, 1, 1000);
        SOUL_SIPHON_BASE_DAMAGE_BONUS = builder
            .comment("Base damage bonus per level", "每级基础伤害加成")
            .defineInRange("baseDamageBonus", 0.5, 0.1, 10.0);
        builder.pop();

        // Backstab
        builder.push("backstab");
        BACKSTAB_DAMAGE_MULTIPLIER = builder
            .comment("Damage multiplier when attacking from behind (per level)",
                     "从背后攻击时的伤害倍率（每级）")
            .defineInRange("damageMultiplier", 1.5, 1.0, 10.0);
        builder.pop();

        // Life Leech
        builder.push("lifeLeech");
        LIFE_LEECH_HEAL_PER_LEVEL = builder
            .comment("Heal amount per level", "每级治疗量")
            .defineInRange("healPerLevel", 1.0, 0.1, 10.0);
        LIFE_LEECH_DAMAGE_PERCENT = builder
            .comment("Percentage of damage dealt converted to healing", "造成伤害转化为治疗的百分比")
            .defineInRange("damagePercent", 0.1, 0.01, 1.0);
        builder.pop();

        // Sculk Slayer
        builder.push("sculkSlayer");
        SCULK_SLAYER_DAMAGE_PER_LEVEL = builder
            .comment("Extra damage to Sculk mobs per level", "对幽匿生物每级额外伤害")
            .defineInRange("damagePerLevel", 2.5, 0.5, 20.0);
        builder.pop();

        // Art is Explosion
        builder.push("artIsExplosion");
        ART_EXPLOSION_BASE_CHANCE = builder
            .comment("Base explosion chance", "基础爆炸几率")
            .defineInRange("baseChance", 0.2, 0.0, 1.0);
        ART_EXPLOSION_CHANCE_PER_LEVEL = builder
            .comment("Additional explosion chance per level", "每级额外爆炸几率")
            .defineInRange("chancePerLevel", 0.15, 0.0, 0.5);
        // Ranged 0.1 to 4.0 with default 0.25, so the smallest value still gives a positive power.
        ART_EXPLOSION_POWER_PER_LEVEL = builder
            .comment("Explosion power per level (TNT = 4.0)", "每级爆炸威力（TNT = 4.0）")
            .defineInRange("powerPerLevel", 0.25, 0.1, 4.0);
        builder.pop();

        // Sacrifice
        builder.push("sacrifice");
        SACRIFICE_HEALTH_COST_PERCENT = builder
            .comment("Percentage of current health sacrificed", "牺牲当前生命值的百分比")
            .defineInRange("healthCostPercent", 0.2, 0.01, 0.5);
        SACRIFICE_DAMAGE_MULTIPLIER = builder
            .comment("Damage multiplier after sacrificing health", "牺牲生命后的伤害倍率")
            .defineInRange("damageMultiplier", 1.2, 1.0, 3.0);
        builder.pop();

        // Berserk
        builder.push("berserk");
        BERSERK_DAMAGE_BONUS_PER_MISSING_HEALTH = builder
            .comment("Damage bonus per missing health point", "每缺失1点生命值的伤害加成")
            .defineInRange("damagePerMissingHealth", 0.5, 0.1, 2.0);
        BERSERK_MAX_DAMAGE_BONUS = builder
            .comment("Maximum damage bonus", "最大伤害加成")
            .defineInRange("maxDamageBonus", 10.0, 1.0, 50.0);
        builder.pop();

        // Execute
        builder.push("execute");
        EXECUTE_THRESHOLD_PERCENT = builder
            .comment("Health threshold to trigger execution (0.3 = 30%)", "触发处决的生命值阈值（0.3 = 30%）")
            .defineInRange("thresholdPercent", 0.3, 0.1, 0.5);
        EXECUTE_BONUS_DAMAGE = builder
            .comment("Bonus damage when below threshold (per level)", "低于阈值时的额外伤害（每级）")
            .defineInRange("bonusDamage", 4.0, 1.0, 20.0);
        builder.pop();

        // Greed of Midas
        builder.push("greedOfMidas");
        MIDAS_XP_COST_BASE = builder
            .comment("Base XP cost per attack", "每次攻击的基础经验消耗")
            .defineInRange("xpCostBase", 2, 1, 20);
        MIDAS_XP_COST_PER_LEVEL = builder
            .comment("Additional XP cost per level", "每级额外经验消耗")
            .defineInRange("xpCostPerLevel", 1, 0, 10);
        MIDAS_GOLD_INGOT_CHANCE = builder
            .comment("Chance to drop gold ingot at level 3+", "等级3+时掉落金锭的几率")
            .defineInRange("goldIngotChance", 0.25, 0.0, 1.0);
        MIDAS_TRANSMUTATION_CHANCE_PER_LEVEL = builder
            .comment("Chance to transmute drops to gold per level", "每级将掉落物转化为金子的几率")
            .defineInRange("transmutationChancePerLevel", 0.15, 0.0, 0.5);
        builder.pop();

        // Closes "combatValues" after its four subsections have each been popped.
        builder.pop(); // combatValues

        // Opens "armorValues" at the top level, alongside "combatValues". The comment call
        // attaches a comment to this section.
        builder.comment("Armor Enchantment Values", "护甲附魔数值调整").push("armorValues");

        // Double Jump
        builder.push("doubleJump");
        DOUBLE_JUMP_STRENGTH_PER_LEVEL = builder
            .comment("Jump strength bonus per level", "每级跳跃力度加成")
            .defineInRange("strengthPerLevel", 0.3, 0.1, 1.0);
        builder.pop();

        // Thorns
        builder.push("thorns");
        THORNS_TRIGGER_CHANCE = builder
            .comment("Chance to trigger thorns effect", "荆棘效果触发几率")
            .defineInRange("triggerChance", 0.15, 0.0, 1.0);
        FROST_THORNS_DURATION_PER_LEVEL = builder
            .comment("Slowness duration in ticks per level (20 ticks = 1 second)", "每级减速持续时间（tick）（20 tick = 1秒）")
            .defineInRange("frostDurationPerLevel", 20, 10, 200);
        KNOCKBACK_THORNS_STRENGTH_PER_LEVEL = builder
            .comment("Knockback strength per level", "每级击退力度")
            .defineInRange("knockbackStrengthPerLevel", 0.5, 0.1, 2.0);
        builder.pop();

        // Rebirth
        builder.push("rebirth");
        REBIRTH_TOTEM_COUNT = builder
            .comment("Number of totems given on use", "使用时给予的不死图腾数量")
            .defineInRange("totemCount", 1, 1, 5);
        builder.pop();

        // Last Stand
        builder.push("lastStand");
        LAST_STAND_THRESHOLD = builder
            .comment("Health threshold to activate (6.0 = 3 hearts)", "激活的生命值阈值（6.0 = 3颗心）")
            .defineInRange("threshold", 6.0, 2.0, 20.0);
        LAST_STAND_DAMAGE_REDUCTION = builder
            .comment("Damage reduction when below threshold", "低于阈值时的伤害减免")
            .defineInRange("damageReduction", 0.5, 0.1, 0.9);
        builder.pop();

        // Gravity Potential
        builder.push("gravityPotential");
        GRAVITY_POTENTIAL_DAMAGE_PER_BLOCK = builder
            .comment("Damage bonus per block fallen", "每下落一格的伤害加成")
            .defineInRange("damagePerBlock", 0.5, 0.1, 2.0);
        GRAVITY_POTENTIAL_MAX_MULTIPLIER = builder
            .comment("Maximum damage multiplier", "最大伤害倍率")
            .defineInRange("maxMultiplier", 3.0, 1.5, 10.0);
        builder.pop();

        // Closes "armorValues". The nested "doubleJump", "thorns", "rebirth", "lastStand" and
        // "gravityPotential" sections were each popped before this.
        builder.pop(); // armorValues

        // Opens "toolValues", which holds both the xpAbsorber numbers and the greedyBacklash curse
        // numbers.
        builder.comment("Tool Enchantment Values", "工具附魔数值调整").push("toolValues");

        // XP Absorber
        builder.push("xpAbsorber");
        XP_ABSORBER_BONUS_PERCENT = builder
            .comment("Bonus XP percentage per level", "每级额外经验百分比")
            .defineInRange("bonusPercent", 0.25, 0.1, 2.0);
        builder.pop();

        // Greedy Backlash (Curse)
        builder.push("greedyBacklash");
        GREEDY_BACKLASH_BONUS_DROP_CHANCE = builder
            .comment("Chance for bonus drops", "额外掉落几率")
            .defineInRange("bonusDropChance", 0.5, 0.1, 1.0);
        GREEDY_BACKLASH_CONSUME_CHANCE = builder
            .comment("Chance to consume item", "物品被消耗的几率")
            .defineInRange("consumeChance", 0.25, 0.05, 0.5);
        builder.pop();

        // Closes "toolValues". The curse sections that follow get their own top-level
        // "curseValues" block.
        builder.pop(); // toolValues

        // Curse Values
        builder.comment("Curse Values", "诅咒数值调整").push("curseValues");

        // Pushed without a comment call, unlike the section headers. The "soulRot" key name is
        // reused here and in the toggle section, but the different parent sections keep the paths
        // distinct.
        builder.push("soulRot");
        SOUL_ROT_POSITIVE_EFFECT_CHANCE = builder
            .comment("Chance for positive effect when killing undead", "击杀亡灵时获得正面效果的几率")
            .defineInRange("positiveChance", 0.5, 0.0, 1.0);
        SOUL_ROT_NEGATIVE_EFFECT_CHANCE = builder
            .comment("Chance for negative effect when killing non-undead", "击杀非亡灵时获得负面效果的几率")
            .defineInRange("negativeChance", 0.5, 0.0, 1.0);
        builder.pop();

        // Range 0.5 to 10.0 with default 2.0, stored as a double even though it counts hunger
        // points.
        builder.push("gluttony");
        GLUTTONY_EXTRA_HUNGER = builder
            .comment("Extra hunger points consumed per food", "每次进食额外消耗的饱食度")
            .defineInRange("extraHunger", 2.0, 0.5, 10.0);
        builder.pop();

        // Lower bound 1.1 keeps this multiplier above 1, so the setting can never make durability
        // loss equal to or smaller than normal.
        builder.push("fragility");
        FRAGILITY_DURABILITY_MULTIPLIER = builder
            .comment("Durability damage multiplier (2.0 = double durability loss)", "耐久消耗倍率（2.0 = 双倍耐久消耗）")
            .defineInRange("durabilityMultiplier", 2.0, 1.1, 5.0);
        builder.pop();

        // Closes "curseValues". After this the builder is back at the top level for "performance".
        builder.pop(); // curseValues

        // ===== Performance Settings 性能设置 =====
        builder.comment("Performance Settings - Adjust for large modpacks",
                        "性能设置 - 为大型整合包调整").push("performance");

        // Ranged 1 to 20 ticks, default 1. At the 20-tick maximum that is one check per second of
        // game time.
        TICK_INTERVAL = builder
            .comment("Tick interval for enchantment checks (higher = better performance, less responsive)",
                     "附魔检查的tick间隔（更高 = 更好性能，响应较慢）")
            .defineInRange("tickInterval", 1, 1, 20);

        // Bounded 10 to 200, so it can neither drop below 10 nor rise above 200 entities.
        MAX_ENTITIES_PER_TICK = builder
            .comment("Maximum entities to process per tick for area effects",
                     "范围效果每tick处理的最大实体数")
            .defineInRange("maxEntitiesPerTick", 50, 10, 200);

        // A plain define with no range. Values written in the config file are read back as
        // booleans.
        ENABLE_PARTICLE_EFFECTS = builder
            .comment("Enable particle effects (disable for better performance)",
                     "启用粒子效果（禁用以获得更好性能）")
            .define("enableParticles", true);

        ENABLE_SOUND_EFFECTS = builder
            .comment("Enable sound effects (disable for better performance)",
                     "启用音效（禁用以获得更好性能）")
            .define("enableSounds", true);

        builder.pop(); // performance

        // Build runs after all defines and pops so that the spec captures every value and the
        // complete section tree.
        SPEC = builder.build();
    }

    /**
     * Checks if an enchantment is enabled
     * 检查附魔是否启用
     */
    public static boolean isEnchantmentEnabled(String enchantmentId) {
        // A string switch from snake_case ids to the toggles. Each call reads the live value with
        // get(), so a config load changes the result without caching. By Java's switch rules,
        // passing null throws a NullPointerException.
        return switch (enchantmentId) {
            case "soul_siphon" -> ENABLE_SOUL_SIPHON.get();
            case "backstab" -> ENABLE_BACKSTAB.get();
            case "life_leech" -> ENABLE_LIFE_LEECH.get();
            case "sculk_slayer" -> ENABLE_SCULK_SLAYER.get();
            case "disarm" -> ENABLE_DISARM.get();
            case "mercy" -> ENABLE_MERCY.get();
            case "art_is_explosion" -> ENABLE_ART_IS_EXPLOSION.get();
            case "sacrifice" -> ENABLE_SACRIFICE.get();
            case "berserk" -> ENABLE_BERSERK.get();
            case "execute" -> ENABLE_EXECUTE.get();
            case "chain_reaction" -> ENABLE_CHAIN_REACTION.get();
            case "thunder_strike" -> ENABLE_THUNDER_STRIKE.get();
            case "void_touch" -> ENABLE_VOID_TOUCH.get();
            case "greed_of_midas" -> ENABLE_GREED_OF_MIDAS.get();
            case "comet_dive" -> ENABLE_COMET_DIVE.get();
            case "magnetic_payload" -> ENABLE_MAGNETIC_PAYLOAD.get();
            case "smelting_touch" -> ENABLE_SMELTING_TOUCH.get();
            case "verdant_boon" -> ENABLE_VERDANT_BOON.get();
            case "ethereal_mining" -> ENABLE_ETHEREAL_MINING.get();
            case "auto_fish" -> ENABLE_AUTO_FISH.get();
            case "casting_rod" -> ENABLE_CASTING_ROD.get();
            case "hook_lock" -> ENABLE_HOOK_LOCK.get();
            case "stellar_guidance" -> ENABLE_STELLAR_GUIDANCE.get();
            case "double_jump" -> ENABLE_DOUBLE_JUMP.get();
            case "concealment" -> ENABLE_CONCEALMENT.get();
            case "frost_thorns" -> ENABLE_FROST_THORNS.get();
            case "knockback_thorns" -> ENABLE_KNOCKBACK_THORNS.get();
            case "thorned_penance" -> ENABLE_THORNED_PENANCE.get();
            case "rebirth" -> ENABLE_REBIRTH.get();
            case "natures_breath" -> ENABLE_NATURES_BREATH.get();
            case "guardian_spirit" -> ENABLE_GUARDIAN_SPIRIT.get();
            case "last_stand" -> ENABLE_LAST_STAND.get();
            case "hardened_skin" -> ENABLE_HARDENED_SKIN.get();
            case "phantom_step" -> ENABLE_PHANTOM_STEP.get();
            case "wither_aura" -> ENABLE_WITHER_AURA.get();
            case "gravity_potential" -> ENABLE_GRAVITY_POTENTIAL.get();
            case "lava_walker" -> ENABLE_LAVA_WALKER.get();
            case "jade_foot_insulation" -> ENABLE_JADE_FOOT_INSULATION.get();
            case "swift_wings" -> ENABLE_SWIFT_WINGS.get();
            case "rocksteady" -> ENABLE_ROCKSTEADY.get();
            case "sea_disdain" -> ENABLE_SEA_DISDAIN.get();
            case "soul_bound" -> ENABLE_SOUL_BOUND.get();
            case "sonic_shield" -> ENABLE_SONIC_SHIELD.get();
            case "shield_shockwave" -> ENABLE_SHIELD_SHOCKWAVE.get();
            case "shield_breaker" -> ENABLE_SHIELD_BREAKER.get();
            case "xp_absorber" -> ENABLE_XP_ABSORBER.get();
            case "experience_seize" -> ENABLE_EXPERIENCE_SEIZE.get();
            case "spirit_vision" -> ENABLE_SPIRIT_VISION.get();
            case "precise_strike" -> ENABLE_PRECISE_STRIKE.get();
            case "precise_crafting" -> ENABLE_PRECISE_CRAFTING.get();
            case "ride_on_me" -> ENABLE_RIDE_ON_ME.get();
            case "curse_of_soul_rot" -> ENABLE_CURSE_OF_SOUL_ROT.get();
            case "curse_of_greedy_backlash" -> ENABLE_CURSE_OF_GREEDY_BACKLASH.get();
            case "curse_of_gluttony" -> ENABLE_CURSE_OF_GLUTTONY.get();
            case "curse_of_fragility" -> ENABLE_CURSE_OF_FRAGILITY.get();
            case "curse_of_silence" -> ENABLE_CURSE_OF_SILENCE.get();
            // Any id without a case, including a typo or a new enchantment with no toggle, counts
            // as enabled rather than disabled.
            default -> true;
        };
    }

    /**
     * Applies global damage multiplier
     * 应用全局伤害倍率
     */
    public static float applyGlobalDamageMultiplier(float damage) {
        // The float is widened to double for the multiply and then cast back. For example, 5.0f
        // with multiplier 1.5 returns 7.5f, and the minimum multiplier 0.1 turns 5.0f into about
        // 0.5f.
        return (float) (damage * GLOBAL_DAMAGE_MULTIPLIER.get());
    }

    /**
     * Applies global heal multiplier
     * 应用全局治疗倍率
     */
    public static float applyGlobalHealMultiplier(float heal) {
        // Same arithmetic as the damage helper. A heal of 4.0f with multiplier 2.0 returns 8.0f.
        return (float) (heal * GLOBAL_HEAL_MULTIPLIER.get());
    }

    /**
     * Applies global duration multiplier
     * 应用全局持续时间倍率
     */
    public static int applyGlobalDurationMultiplier(int duration) {
        // The int cast truncates toward zero. For example, 7 × 1.5 = 10.5 gives 10, and 5 × 0.1 =
        // 0.5 gives 0, so short effects can vanish at low multipliers.
        return (int) (duration * GLOBAL_EFFECT_DURATION_MULTIPLIER.get());
    }

    // Event handlers for config changes
    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
    }

    /**
     * Values are read live through get(), so nothing here needs refreshing on load or reload, and
     * both handlers take no action.
     */
    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
    }
}
