/*
 * Drives the mod's combat enchantments on a host-run server. Players built by HostTest hold
 * enchanted stacks and hurt or kill mobs with player-attack damage sources. The tests then read
 * back health, effects, chat packets, dropped items and recorded explosions. A bus listener,
 * registered once before the tests, records every final damage amount into a shared list, which
 * stab reads to see what a single hit dealt. Mobs made with create stay out of the level, while
 * HostTest's mob places them in it. Chance-based outcomes are rolled many times, and the tests
 * assert that every expected result showed up.
 */
package org.obdanix.yee.xiyus_enchanted_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;
import org.obdanix.yee.xiyus_enchanted_book.util.EnchantmentUtils;

/** The hit, kill and defence jobs of EnchantmentEventHandler through the host's damage and death flows. */
class CombatEnchantmentsTest extends HostTest {
    /**
     * Shared by every test in this class and never cleared, so only its newest entry means
     * anything right after a hit.
     */
    private static final List<Float> DEALT = new ArrayList<>();

    @BeforeAll
    static void listen() {
        // getNewDamage is the amount after every handler has changed it, so the list holds what
        // the victim really lost.
        NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Post event) -> DEALT.add(event.getNewDamage()));
    }

    /**
     * 1000 points is far above the health of the cows, zombies, skeletons and creepers killed
     * here, so one call is a kill credited to the player.
     */
    private static void kill(ServerPlayer player, LivingEntity mob) {
        mob.hurt(level.damageSources().playerAttack(player), 1000);
    }

    /** The player hits a fresh mob of that kind, facing that way (yaw), for 4; answers the damage dealt. */
    private static float stab(ServerPlayer player, EntityType<? extends LivingEntity> type, float yaw) {
        // The mob is only created, never added to the level, so each stab hits a fresh victim at
        // full health.
        LivingEntity mob = type.create(level);
        // The front case uses yaw 180 and the behind case uses yaw 0.
        mob.setYRot(yaw);
        mob.hurt(level.damageSources().playerAttack(player), 4);
        // Reads the listener's newest entry; if the hit posted no damage event, this would return
        // an earlier hit's value.
        return DEALT.get(DEALT.size() - 1);
    }

    private static List<MobEffectInstance> effects(LivingEntity entity, List<Holder<MobEffect>> among) {
        // getEffect answers null for an absent effect, so the result keeps only the effects the
        // entity has, in the order given.
        return among.stream().map(entity::getEffect).filter(Objects::nonNull).toList();
    }

    @Test
    void soulSiphonAddsItsLevelToEachHitAndRisesAfterLevelCubedPlusFiveKills() {
        ItemStack sword = enchanted(Items.IRON_SWORD, "soul_siphon", 1);
        ServerPlayer player = player("Siphoner", sword);
        // A fresh zombie has 20 health; the hit's 4 plus a bonus of 1 at level 1 leaves 15.
        assertEquals(20 - 4 - 1, hit(player, EntityType.ZOMBIE), 1e-4);
        for (int kill = 0; kill < 6; kill++) {
            // Six kills, which is level 1 cubed plus five.
            kill(player, EntityType.COW.create(level));
            // The held stack is swapped for a copy after each kill, so the kill count must live
            // outside the stack, in the player's persistent data under a key derived from the
            // sword, and survive copying.
            sword = sword.copy();
            player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        }
        assertEquals(2, sword.getEnchantmentLevel(enchantment("soul_siphon")));
        // After the rise, the counter under the copy's key is back to 0.
        assertEquals(0, player.getPersistentData().getInt(EnchantmentUtils.getSoulSiphonKillKey(sword)));
        List<String> chat = chat(player);
        // Six progress lines, one per kill, plus one line announcing the rise.
        assertEquals(7, chat.size());
        assertEquals("Soul Siphon level 1: 6 / 6 kills, damage 1.0", chat.get(5));
        assertEquals("Soul Siphon rose from level 1 to 2, damage 1.0 to 2.0", chat.get(6));
        // At level 2 the bonus is 2, so the zombie keeps 20 - 4 - 2 = 14.
        assertEquals(20 - 4 - 2, hit(player, EntityType.ZOMBIE), 1e-4);
        ServerPlayer top = player("TopSiphoner", enchanted(Items.IRON_SWORD, "soul_siphon", 150));
        kill(top, EntityType.COW.create(level));
        // At level 150 a kill sends no chat at all.
        assertEquals(List.of(), chat(top));
    }

    @Test
    void backstabSometimesHitsFromBehindForTenTimesTheMaxHealthOrDoubleOnABossAndNeverFromTheFront() {
        ServerPlayer player = player("Backstabber", enchanted(Items.IRON_SWORD, "backstab", 1));
        Set<Float> behind = new HashSet<>();
        Set<Float> dragon = new HashSet<>();
        // Backstab is a chance, so 100 rounds give both outcomes room to appear; each round stabs
        // a zombie from the front, a zombie from behind, and a dragon from behind.
        for (int hit = 0; hit < 100; hit++) {
            assertEquals(4, stab(player, EntityType.ZOMBIE, 180));
            behind.add(stab(player, EntityType.ZOMBIE, 0));
            dragon.add(stab(player, EntityType.ENDER_DRAGON, 0));
        }
        // Exactly two values were seen: the plain 4, and 200, which is ten times a zombie's 20 max
        // health.
        assertEquals(Set.of(4f, 200f), behind);
        // A boss gets the hit doubled instead, 4 * 2 = 8, never a multiple of its max health.
        assertEquals(Set.of(4f, 8f), dragon);
    }

    @Test
    void sacrificeCostsAtLeastOneHealthAndNeverTheLast() {
        ServerPlayer player = player("Martyr", enchanted(Items.IRON_SWORD, "sacrifice", 1));
        // Health 3 makes the minimum cost visible: the first hit takes exactly one point.
        player.setHealth(3);
        hit(player, EntityType.ZOMBIE);
        assertEquals(2, player.getHealth());
        hit(player, EntityType.ZOMBIE);
        hit(player, EntityType.ZOMBIE);
        // Two more hits leave the player at 1 health and no lower.
        assertEquals(1, player.getHealth());
    }

    @Test
    void lifeLeechHealsTheLevelAndATenthOfTheDamageDealtTimesTheHealMultiplier() throws IOException {
        ServerPlayer player = player("Leech", enchanted(Items.IRON_SWORD, "life_leech", 2));
        // Health 10 leaves room under the 20 cap to see the whole heal.
        player.setHealth(10);
        hit(player, EntityType.ZOMBIE);
        // Level 2 heals 2, and a tenth of the 4 dealt adds 0.4.
        assertEquals(10 + 2 + 0.4f, player.getHealth(), 1e-4);
        // The file is saved so the finally block can write it back and reload, keeping later tests
        // on the defaults.
        String defaults = Files.readString(CONFIG);
        try {
            reloadWith("globalHealMultiplier = 1.0", "globalHealMultiplier = 2.0");
            hit(player, EntityType.ZOMBIE);
            // Doubling the heal multiplier doubles the whole heal: 12.4 + 2 * (2 + 0.4) = 17.2.
            assertEquals(12.4f + 2 * 2.4f, player.getHealth(), 1e-4);
        } finally {
            Files.writeString(CONFIG, defaults);
            Host.reloadConfigs();
        }
    }

    @Test
    void mercyPunishesKillingAHarmlessCreatureAndRewardsKillingTheUndead() {
        ServerPlayer cruel = player("Cruel", enchanted(Items.IRON_SWORD, "mercy", 1));
        kill(cruel, EntityType.COW.create(level));
        List<MobEffectInstance> harms = effects(cruel, List.of(MobEffects.WITHER, MobEffects.CONFUSION, MobEffects.DIG_SLOWDOWN,
                MobEffects.MOVEMENT_SLOWDOWN, MobEffects.HUNGER, MobEffects.BLINDNESS));
        // Exactly one of the six harms lands, for 200 ticks.
        assertEquals(1, harms.size());
        assertEquals(200, harms.get(0).getDuration());
        for (EntityType<?> undead : List.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.WITHER_SKELETON, EntityType.STRAY)) {
            // A fresh hunter for each kind keeps earlier boons from being counted again.
            ServerPlayer hunter = player("Hunter", enchanted(Items.IRON_SWORD, "mercy", 1));
            kill(hunter, (LivingEntity) undead.create(level));
            List<MobEffectInstance> boons = effects(hunter, List.of(MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_BOOST, MobEffects.DAMAGE_RESISTANCE));
            assertEquals(1, boons.size());
            assertEquals(200, boons.get(0).getDuration());
        }
        ServerPlayer neutral = player("Neutral", enchanted(Items.IRON_SWORD, "mercy", 1));
        // A creeper counts as neither harmless nor undead, so no boon follows.
        kill(neutral, EntityType.CREEPER.create(level));
        assertEquals(List.of(), effects(neutral, List.of(MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_BOOST, MobEffects.DAMAGE_RESISTANCE)));
    }

    @Test
    void artIsExplosionBlowsUpTheVictimAndHurtsWhoStandsNearWithoutBreakingBlocks() {
        ServerPlayer player = player("Artist", enchanted(Items.IRON_SWORD, "art_is_explosion", 7));
        // mob adds the victim and the bystander to the level, one block apart, so the blast can
        // reach the bystander.
        Zombie victim = mob(EntityType.ZOMBIE, 100, 0, 0);
        Zombie bystander = mob(EntityType.ZOMBIE, 101, 0, 0);
        // The count of explosions recorded before the kill; the one at that index afterwards is
        // the one this kill made.
        int before = level.explosions.size();
        kill(player, victim);
        Explosion blast = level.explosions.get(before);
        assertEquals(100, blast.x());
        // Radius is a quarter per level: 7 * 0.25 = 1.75.
        assertEquals(7 * 0.25f, blast.radius());
        // Interaction NONE means the blast breaks no blocks.
        assertSame(Level.ExplosionInteraction.NONE, blast.interaction());
        assertTrue(bystander.getHealth() < 20);
    }

    @Test
    void disarmDropsTheVictimsWeaponAndHelmetOrElseItsHead() {
        ServerPlayer player = player("Disarmer", enchanted(Items.IRON_SWORD, "disarm", 20));
        Zombie armed = EntityType.ZOMBIE.create(level);
        armed.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        armed.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.SEA_LANTERN));
        kill(player, armed);
        // The zombie's weapon and its head-slot item each lie in the level as one dropped stack.
        assertEquals(1, dropped(Items.DIAMOND_SWORD).size());
        assertEquals(1, dropped(Items.SEA_LANTERN).size());
        // The weapon leaves the zombie's hand rather than being copied.
        assertTrue(armed.getMainHandItem().isEmpty());
        kill(player, EntityType.ZOMBIE.create(level));
        // A zombie with nothing to take drops its head instead.
        assertEquals(1, dropped(Items.ZOMBIE_HEAD).size());
    }

    /** Kills fresh mobs of that kind (by the player, or by magic without one) until a book drops, at most 2000. */
    private static void killUntilBook(ServerPlayer killer, EntityType<? extends LivingEntity> type, String enchantment) {
        for (int kill = 0; kill < 2000; kill++) {
            // Counting the books already lying around first lets a new drop be told apart from
            // earlier ones.
            int before = dropped(Items.ENCHANTED_BOOK).size();
            // A null killer means magic damage, so the death has no player credit; 10000 is far
            // over any of these mobs' health.
            type.create(level).hurt(killer == null ? level.damageSources().magic() : level.damageSources().playerAttack(killer), 10000);
            List<ItemStack> books = dropped(Items.ENCHANTED_BOOK);
            if (books.size() > before) {
                // The new book stores its enchantment at level 1.
                assertEquals(1, books.get(before).get(DataComponents.STORED_ENCHANTMENTS).getLevel(enchantment(enchantment)));
                return;
            }
        }
        // Reaching 2000 kills with no book fails, naming the enchantment and the mob kind.
        fail("no " + enchantment + " book from " + type.getDescriptionId());
    }

    @Test
    void bossesAndSomeMobsKilledByAPlayerDropRareBooksAndTellThePlayersNear() {
        ServerPlayer player = player("Collector", ItemStack.EMPTY);
        // The dragon dies by magic with no player, yet still drops a Soul Siphon book.
        killUntilBook(null, EntityType.ENDER_DRAGON, "soul_siphon");
        killUntilBook(player, EntityType.WITHER, "soul_siphon");
        killUntilBook(player, EntityType.CREEPER, "art_is_explosion");
        killUntilBook(player, EntityType.PHANTOM, "backstab");
        killUntilBook(player, EntityType.SHULKER, "backstab");
        killUntilBook(player, EntityType.ZOMBIE, "knockback_thorns");
        // The player also hears of the dragon's book without having killed it; Soul Siphon books
        // get their own wording, while the others name the enchantment id.
        assertEquals(List.of("A Soul Siphon book dropped!", "A Soul Siphon book dropped!", "A rare art_is_explosion book dropped!",
                "A rare backstab book dropped!", "A rare backstab book dropped!", "A rare knockback_thorns book dropped!"), chat(player));
        int before = dropped(Items.ENCHANTED_BOOK).size();
        // 200 creeper deaths by magic drop no book, so creeper books need a player killer.
        for (int kill = 0; kill < 200; kill++) {
            EntityType.CREEPER.create(level).hurt(level.damageSources().magic(), 100);
        }
        assertEquals(before, dropped(Items.ENCHANTED_BOOK).size());
    }

    @Test
    void thornedPenanceMultipliesTheDamageTakenOnBothPathsAndThornsTheAttacker() {
        ServerPlayer player = player("Penitent", ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "thorned_penance", 2));
        Zombie attacker = EntityType.ZOMBIE.create(level);
        player.hurt(level.damageSources().mobAttack(attacker), 4);
        // Damage taken is multiplied by 1.2 on each of two paths: 4 * 1.2 * 1.2 = 5.76, leaving
        // 14.24.
        assertEquals(20 - 4 * 1.2f * 1.2f, player.getHealth(), 1e-4);
        // The attacker is thorned for twice the level, 2 * 2 = 4.
        assertEquals(20 - 2 * 2, attacker.getHealth());
        ServerPlayer other = player("Repentant", ItemStack.EMPTY);
        other.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "thorned_penance", 2));
        player.hurt(level.damageSources().playerAttack(other), 4);
        // An attacker that also wears penance takes the 4 thorns multiplied by its own 1.44,
        // losing 5.76.
        assertEquals(20 - 2 * 2 * 1.2f * 1.2f, other.getHealth(), 1e-4);
    }

    @Test
    void frostThornsSometimesSlowsTheAttackerAndOnTheFixedPathThornsIt() {
        ServerPlayer player = player("Frosty", ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "frost_thorns", 2));
        boolean slowed = false;
        boolean thorned = false;
        // Stops as soon as both outcomes have been seen, or after 500 tries.
        for (int hit = 0; hit < 500 && !(slowed && thorned); hit++) {
            Zombie attacker = EntityType.ZOMBIE.create(level);
            player.hurt(level.damageSources().mobAttack(attacker), 1);
            // Resetting health keeps every hit landing on a full-health player.
            player.setHealth(20);
            MobEffectInstance slow = attacker.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
            if (slow != null) {
                // Slowness II (amplifier 1) for 3 seconds.
                assertEquals(1, slow.getAmplifier());
                assertEquals(3 * 20, slow.getDuration());
                slowed = true;
            }
            if (attacker.getHealth() < 20) {
                // Thorns took 2 from the attacker, and only ever on a hit that also slowed it.
                assertEquals(18, attacker.getHealth());
                assertNotNull(slow);
                thorned = true;
            }
        }
        assertTrue(slowed && thorned);
    }

    @Test
    void knockbackThornsSometimesPushesTheAttackerAwayAndOnTheFixedPathThornsIt() {
        ServerPlayer player = player("Bouncer", ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "knockback_thorns", 2));
        Set<Double> pushes = new HashSet<>();
        boolean thorned = false;
        for (int hit = 0; hit < 2000 && !(pushes.size() == 3 && thorned); hit++) {
            Zombie attacker = EntityType.ZOMBIE.create(level);
            // The attacker stands at x 2, so a push away from the player is positive x.
            attacker.setPos(2, 0, 0);
            player.hurt(level.damageSources().mobAttack(attacker), 1);
            player.setHealth(20);
            // Records the x speed after each hit; 0 means no push.
            pushes.add(attacker.getDeltaMovement().x);
            assertEquals(0, attacker.getDeltaMovement().z);
            if (attacker.getHealth() < 20) {
                assertEquals(18, attacker.getHealth());
                // Thorns always comes with a push away.
                assertTrue(attacker.getDeltaMovement().x > 0);
                thorned = true;
            }
        }
        // The push is absent, 1.0 or 1.5 along x, and never along z.
        assertEquals(Set.of(0.0, 1.0, 1.5), pushes);
        assertTrue(thorned);
    }

    @Test
    void aRebirthTotemSavesThePlayerAndGivesAPlainTotemAndAtLevelTenAnEnchantedCopy() {
        ItemStack totem = enchanted(Items.TOTEM_OF_UNDYING, "rebirth", 10);
        ServerPlayer player = player("Reborn", totem);
        player.hurt(level.damageSources().magic(), 100);
        // 100 magic damage would kill, but the totem leaves the player at 1 health.
        assertEquals(1, player.getHealth());
        List<ItemStack> totems = player.getInventory().items.stream().filter(stack -> stack.is(Items.TOTEM_OF_UNDYING)).toList();
        assertEquals(2, totems.size());
        // The inventory then holds two totems: exactly one at rebirth 10, and one plain.
        assertEquals(1, totems.stream().filter(stack -> stack.getEnchantmentLevel(enchantment("rebirth")) == 10).count());
        ServerPlayer full = player("FullPockets", ItemStack.EMPTY);
        // Full string stacks in every inventory slot leave no room for the plain totem.
        full.getInventory().items.replaceAll(stack -> new ItemStack(Items.STRING, 64));
        full.setItemInHand(InteractionHand.OFF_HAND, enchanted(Items.TOTEM_OF_UNDYING, "rebirth", 1));
        full.hurt(level.damageSources().magic(), 100);
        assertEquals(1, full.getHealth());
        assertTrue(full.getOffhandItem().isEmpty());
        // The offhand totem is used up, and the plain one, finding no room, lies dropped in the
        // level.
        assertTrue(dropped(Items.TOTEM_OF_UNDYING).stream().anyMatch(stack -> !stack.isEnchanted()));
    }
}
