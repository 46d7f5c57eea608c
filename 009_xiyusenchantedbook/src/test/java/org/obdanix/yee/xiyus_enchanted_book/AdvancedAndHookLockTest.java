/*
 * Tests enchantment effects by driving a shared host: each test makes its own players and zombies,
 * then attacks, falls, casts, hurts or ticks the server, and checks health, experience, motion,
 * effects, blocks, drops or packets against worked numbers. The helpers here build on HostTest's
 * player, mob, enchanted, enchantment and tick. They place every entity at height 64 and z 0, so
 * only x varies, and they collect drops in a box around a given x. Some tests tick the whole
 * server, so anything they place must be far enough from other tests that no handler acts on it.
 */
package org.obdanix.yee.xiyus_enchanted_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The jobs of AdvancedEnchantmentHandler and HookLockHandler; each test plays at its own x, apart from the others. */
class AdvancedAndHookLockTest extends HostTest {
    /** A damageable piece of gear for any slot. */
    private static final Item GEAR = new Item(new Item.Properties().stacksTo(1).durability(100));

    /**
     * Overloads HostTest's player(name, stack) with an empty stack and moves the player to (x, 64,
     * 0). A zombie made two x apart is then two blocks away.
     */
    private static ServerPlayer player(String name, double x) {
        ServerPlayer player = player(name, ItemStack.EMPTY);
        player.setPos(x, 64, 0);
        return player;
    }

    private static Zombie zombie(double x) {
        return mob(EntityType.ZOMBIE, x, 64, 0);
    }

    /** The player casts the rod from the main hand; answers the hook. */
    private static FishingHook cast(ServerPlayer player, ItemStack rod) {
        // The rod goes into the main hand before useItem, so the item passed and the hand used
        // agree. The hook returned is whatever player.fishing holds after the cast.
        player.setItemInHand(InteractionHand.MAIN_HAND, rod);
        player.gameMode.useItem(player, level, rod, InteractionHand.MAIN_HAND);
        return player.fishing;
    }

    private static List<ItemStack> itemsAt(double x) {
        // The box spans x ±1, y 63..66 and z ±1, which takes in the drops of a mob made at that x.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 1, 63, -1, x + 1, 66, 1)).stream().map(ItemEntity::getItem).toList();
    }

    @Test
    void greedOfMidasCostsExperienceOrHealthPerHitAndTurnsAKillsDropsToGold() {
        ServerPlayer player = player("Midas", 100);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.IRON_SWORD, "greed_of_midas", 1));
        player.giveExperiencePoints(4);
        Zombie target = zombie(102);
        // 4 experience minus 3 for the hit leaves 1, so a hit is expected to cost 3 points.
        player.attack(target);
        assertEquals(1, player.totalExperience);
        // With only 1 point left, the experience stays at 1 and the hit takes half a heart
        // instead: 20 → 19.5.
        player.attack(target);
        assertEquals(1, player.totalExperience);
        assertEquals(19.5f, player.getHealth());
        player.setHealth(6);
        // At 6 health the hit is expected to cost nothing.
        player.attack(zombie(103));
        assertEquals(6, player.getHealth());
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.IRON_SWORD, "greed_of_midas", 7));
        player.giveExperiencePoints(1000);
        int kills = 0;
        // Zombies holding 3 feathers are killed at x 105 until a gold ingot appears among the
        // drops, stopping after 100 tries; kills counts the rounds.
        do {
            Zombie victim = zombie(105);
            victim.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FEATHER, 3));
            victim.hurt(level.damageSources().playerAttack(player), 100);
            kills++;
        } while (kills < 100 && itemsAt(105).stream().noneMatch(stack -> stack.is(Items.GOLD_INGOT)));
        List<ItemStack> drops = itemsAt(105);
        List<Integer> nuggets = drops.stream().filter(stack -> stack.is(Items.GOLD_NUGGET)).map(ItemStack::getCount).toList();
        // Each kill is expected to drop two nugget stacks. At least one per kill holds exactly 3,
        // the three feathers turned to gold, and every stack holds 1 to 14. No feathers are left.
        assertEquals(2 * kills, nuggets.size());
        assertTrue(nuggets.stream().filter(count -> count == 3).count() >= kills, nuggets.toString());
        assertTrue(nuggets.stream().allMatch(count -> count >= 1 && count <= 14), nuggets.toString());
        assertTrue(drops.stream().noneMatch(stack -> stack.is(Items.FEATHER)));
    }

    @Test
    void cometDiveSoftensALongFallAndHurtsAndThrowsThoseAround() {
        ServerPlayer player = player("Comet", 200);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "comet_dive", 2));
        Zombie near = zombie(202);
        // A fall distance of 10 with multiplier 1 costs the wearer 5 health (20 → 15). The zombie
        // 2 blocks away loses 6 and is thrown 0.9 along x and 0.75 up.
        player.causeFallDamage(10, 1, level.damageSources().fall());
        assertEquals(15, player.getHealth());
        assertEquals(14, near.getHealth(), 1e-4);
        assertEquals(0.9, near.getDeltaMovement().x, 1e-6);
        assertEquals(0.75, near.getDeltaMovement().y, 1e-6);
        // The 3.5 fall costs 1 health and leaves the zombie's health unchanged.
        player.causeFallDamage(3.5f, 1, level.damageSources().fall());
        assertEquals(14, player.getHealth());
        assertEquals(14, near.getHealth(), 1e-4);
    }

    @Test
    void magneticPayloadsStoppedArrowPullsItemsAndOrbsFor60Ticks() {
        ServerPlayer player = player("Magnet", 300);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.CROSSBOW, "magnetic_payload", 2));
        Arrow arrow = new Arrow(level, player);
        arrow.setDeltaMovement(1, 0, 0);
        level.addFreshEntity(arrow);
        ItemEntity item = new ItemEntity(level, arrow.getX() + 3.5, arrow.getY(), arrow.getZ(), new ItemStack(Items.FEATHER));
        ExperienceOrb orb = new ExperienceOrb(level, arrow.getX() - 3.5, arrow.getY(), arrow.getZ(), 3);
        level.addFreshEntity(item);
        level.addFreshEntity(orb);
        // The arrow is still moving on this tick, so the item must not be pulled yet.
        server.tickServer();
        assertEquals(Vec3.ZERO, item.getDeltaMovement());
        arrow.setDeltaMovement(Vec3.ZERO);
        // Once the arrow stops, the item 3.5 east gets -0.15 x and 0.02 y per tick, and the orb
        // 3.5 west gets 0.2 x.
        server.tickServer();
        assertEquals(-0.15, item.getDeltaMovement().x, 1e-6);
        assertEquals(0.02, item.getDeltaMovement().y, 1e-6);
        assertEquals(0.2, orb.getDeltaMovement().x, 1e-6);
        // A client-side arrow with the same id is ticked alongside the server for ticks 2 to 60.
        // The server item's x still adds up to -0.15 × 60 = -9.
        ClientLevel client = new ClientLevel();
        Arrow copy = new Arrow(EntityType.ARROW, client);
        copy.setId(arrow.getId());
        client.addFreshEntity(copy);
        for (int tick = 2; tick <= 60; tick++) {
            server.tickServer();
            client.tick();
        }
        assertEquals(-0.15 * 60, item.getDeltaMovement().x, 1e-6);
        item.setDeltaMovement(Vec3.ZERO);
        // Tick 61 adds no pull, so the pull lasts 60 ticks.
        server.tickServer();
        assertEquals(Vec3.ZERO, item.getDeltaMovement());
    }

    @Test
    void curseOfFragilityBreaksAWornWeaponOrArmourPieceInUseButNeverAnUnwornOne() {
        ServerPlayer player = player("Fragile", 400);
        Zombie target = zombie(402);
        // The unworn stack starts with no damage. The weapon and chestplate are set to 99 of
        // GEAR's 100, one point from breaking.
        ItemStack unworn = enchanted(GEAR, "curse_of_fragility", 1);
        ItemStack weapon = enchanted(GEAR, "curse_of_fragility", 1);
        ItemStack chest = enchanted(GEAR, "curse_of_fragility", 1);
        weapon.setDamageValue(99);
        chest.setDamageValue(99);
        player.setItemInHand(InteractionHand.MAIN_HAND, unworn);
        // 200 hits with the undamaged stack must leave it whole; the zombie is healed after each
        // hit so it stays alive.
        for (int hit = 0; hit < 200; hit++) {
            player.attack(target);
            target.setHealth(20);
        }
        assertEquals(1, unworn.getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        // Each round attacks and takes a 0.1 magic hit, so both the weapon and the worn chestplate
        // are in use, then heals both sides. The loop ends when both stacks are empty, or after
        // 1000 rounds.
        for (int hit = 0; hit < 1000 && !(weapon.isEmpty() && chest.isEmpty()); hit++) {
            player.attack(target);
            player.hurt(level.damageSources().magic(), 0.1f);
            target.setHealth(20);
            player.setHealth(20);
        }
        assertTrue(weapon.isEmpty() && chest.isEmpty());
    }

    @Test
    void gravityPotentialGivesSpeedStrengthAndFatigueByTheChestplatesWear() {
        ServerPlayer plain = player("Gravity", 500);
        ServerPlayer penitent = player("Penitent", 510);
        // Both chestplates are at 50 of 100 damage with the level 2 enchantment. The second also
        // carries thorned_penance 2 and last_stand 4.
        ItemStack chest = enchanted(GEAR, "gravity_potential", 2);
        ItemStack waiving = enchanted(GEAR, "gravity_potential", 2);
        waiving.enchant(enchantment("thorned_penance"), 2);
        waiving.enchant(enchantment("last_stand"), 4);
        chest.setDamageValue(50);
        waiving.setDamageValue(50);
        plain.setItemSlot(EquipmentSlot.CHEST, chest);
        penitent.setItemSlot(EquipmentSlot.CHEST, waiving);
        // After 10 ticks the plain wearer has speed 1, strength 1 and fatigue 0. The second wearer
        // keeps speed 1, gets strength 0 and has no fatigue.
        tick(10);
        assertEquals(1, plain.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(1, plain.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertEquals(0, plain.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
        assertEquals(1, penitent.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(0, penitent.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertNull(penitent.getEffect(MobEffects.DIG_SLOWDOWN));
    }

    @Test
    void lastStandBuysOffAKillingHitWithExperienceWhileThereIsEnough() {
        ServerPlayer player = player("Stalwart", 600);
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            player.setItemSlot(slot, enchanted(GEAR, "last_stand", 2));
        }
        // 315 points is exactly level 15: 15² + 6 × 15 = 315.
        player.giveExperiencePoints(315);
        assertEquals(15, player.experienceLevel);
        // The 25 magic hit would kill from 20. It is expected to leave 1 health and take 45 points
        // of experience.
        player.hurt(level.damageSources().magic(), 25);
        assertEquals(1, player.getHealth());
        assertEquals(315 - 45, player.totalExperience);
        // The same 25 hit after that is expected to kill, although 270 points are left.
        player.hurt(level.damageSources().magic(), 25);
        assertTrue(player.isDeadOrDying());
    }

    @Test
    void sonicShieldLessensAWardensSonicBoom() {
        ServerPlayer player = player("Deafened", 700);
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(GEAR, "sonic_shield", 3));
        // A 10-damage sonic boom against a level 3 chestplate leaves 13 health, so 7 is taken.
        player.hurt(level.damageSources().sonicBoom(EntityType.WARDEN.create(level)), 10);
        assertEquals(13, player.getHealth(), 1e-4);
    }

    @Test
    void jadeFootInsulationCancelsHotFloorFireAndCampfireDamageOnly() {
        ServerPlayer player = player("Firewalker", 800);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "jade_foot_insulation", 1));
        DamageSources sources = level.damageSources();
        // Hot floor, in-fire and campfire damage each make hurt return false.
        for (DamageSource hot : List.of(sources.hotFloor(), sources.inFire(), new DamageSource(DamageTypes.CAMPFIRE, null, null))) {
            assertFalse(player.hurt(hot, 4));
        }
        // Magic damage of 4 still lands (20 → 16), so only those three sources are cancelled.
        assertTrue(player.hurt(sources.magic(), 4));
        assertEquals(16, player.getHealth());
    }

    @Test
    void shieldShockwaveHurtsAndPushesBackTheAttackerOfABlockedHit() {
        ServerPlayer player = player("Shieldbearer", 900);
        player.setItemInHand(InteractionHand.OFF_HAND, enchanted(Items.SHIELD, "shield_shockwave", 2));
        // startUsingItem on the off hand raises the shield, so the mob hit below is blocked.
        player.startUsingItem(InteractionHand.OFF_HAND);
        Zombie attacker = zombie(903);
        assertFalse(player.hurt(level.damageSources().mobAttack(attacker), 6));
        assertEquals(20, player.getHealth());
        // The attacker takes 6 × 2 × 0.25 = 3 (20 → 17) and is pushed 1.0 along x, away from the
        // player 3 blocks west, and 0.2 up.
        assertEquals(20 - 6 * 2 * 0.25f, attacker.getHealth(), 1e-4);
        assertEquals(1.0, attacker.getDeltaMovement().x, 1e-6);
        assertEquals(0.2, attacker.getDeltaMovement().y, 1e-6);
    }

    @Test
    void experienceSeizeDropsAnOrbOfTheBonusExperience() {
        ServerPlayer player = player("Seizer", 1000);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.IRON_SWORD, "experience_seize", 2));
        Zombie victim = zombie(1002);
        victim.hurt(level.damageSources().playerAttack(player), 100);
        // The orbs in the victim's box must be a single orb of (int)(5 × 1.5) − 5 = 7 − 5 = 2, the
        // bonus over the base 5.
        assertEquals(List.of((int) (5 * 1.5f) - 5), level.getEntitiesOfClass(ExperienceOrb.class, victim.getBoundingBox())
                .stream().map(ExperienceOrb::getValue).toList());
    }

    @Test
    void rideOnMeStacksTheHitOnThePlayersRidersAndCrouchingWithAnOffHandItemDropsThem() {
        ServerPlayer player = player("Mount", 1100);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.IRON_SWORD, "ride_on_me", 1));
        Zombie first = zombie(1101);
        Zombie second = zombie(1102);
        // The first hit mounts the zombie on the player without hurting it. The second hit seats
        // the second zombie on the first, so the riders stack.
        player.attack(first);
        player.attack(second);
        assertEquals(20, first.getHealth());
        assertEquals(List.of(first), player.getPassengers());
        assertEquals(List.of(second), first.getPassengers());
        // Crouching with an item in the off hand, then one tick, drops the player's riders; the
        // second zombie stays on the first.
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.FEATHER));
        server.tickServer();
        assertEquals(List.of(), player.getPassengers());
        assertEquals(List.of(second), first.getPassengers());
    }

    @Test
    void autoFishReelsInABitingHookAndCastsAgainOnThePlayersNextTick() {
        ServerPlayer angler = player("Angler", 1200);
        ServerPlayer plain = player("PlainAngler", 1210);
        ServerPlayer dry = player("DryAngler", 1220);
        FishingHook hook = cast(angler, enchanted(Items.FISHING_ROD, "auto_fish", 1));
        FishingHook plainHook = cast(plain, new ItemStack(Items.FISHING_ROD));
        FishingHook dryHook = cast(dry, enchanted(Items.FISHING_ROD, "auto_fish", 1));
        // Water is placed only at the hooks of the first two rods. The third auto_fish rod stays
        // dry to show that a bite is needed.
        for (FishingHook wet : List.of(hook, plainHook)) {
            level.setBlock(wet.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        }
        // Ticks until the auto_fish hook is reeled in, stopping after 200.
        for (int tick = 0; tick < 200 && !hook.isRemoved(); tick++) {
            server.tickServer();
        }
        assertTrue(hook.isRemoved());
        assertNull(angler.fishing);
        // The reel sets a recast delay of 1 in the player's persistent data. The next tick casts a
        // new hook.
        assertEquals(1, angler.getPersistentData().getInt("auto_fish_recast_delay"));
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, hook.getBoundingBox()).stream().anyMatch(item -> item.getItem().is(Items.COD)));
        server.tickServer();
        assertTrue(angler.fishing != null && angler.fishing != hook);
        // After 200 more ticks, the plain rod and the dry auto_fish rod must still hold their
        // original hooks.
        tick(200);
        assertTrue(plain.fishing == plainHook && !plainHook.isRemoved() && dry.fishing == dryHook && !dryHook.isRemoved());
    }

    @Test
    void hookLockPullsThePlayerTowardAHookThatLandedOnABlock() {
        ServerPlayer player = player("Climber", 1300);
        ItemStack rod = enchanted(Items.FISHING_ROD, "hook_lock", 1);
        FishingHook hook = cast(player, rod);
        // The hook is put above a stone block, so it counts as landed on a block when the server
        // ticks.
        hook.setPos(1303.5, 70, 4.5);
        level.setBlock(new BlockPos(1303, 69, 4), Blocks.STONE.defaultBlockState(), 3);
        server.tickServer();
        player.gameMode.useItem(player, level, rod, InteractionHand.MAIN_HAND);
        // The expected pull is the direction from the player (1300, 64, 0) to the hook (3.5, 6,
        // 4.5), scaled to length 1.2. A motion packet must be sent, and the hook is removed.
        Vec3 pull = new Vec3(3.5, 6, 4.5).normalize().scale(1.2);
        assertEquals(0, player.getDeltaMovement().distanceTo(pull), 1e-9);
        assertTrue(player.connection.sent.stream().anyMatch(ClientboundSetEntityMotionPacket.class::isInstance));
        assertTrue(hook.isRemoved());
    }

    @Test
    void castingRodSpeedsAFlyingHookUpFollowsAHookedEntityAndSlowsBeyondTheLine() {
        ServerPlayer player = player("Caster", 1400);
        FishingHook hook = cast(player, enchanted(Items.FISHING_ROD, "casting_rod", 2));
        hook.setDeltaMovement(1.6, -0.4, 0.2);
        server.tickServer();
        // A flying hook's motion of (1.6, -0.4, 0.2) becomes (3.0, -0.8, 0.4) after one tick.
        assertEquals(0, hook.getDeltaMovement().distanceTo(new Vec3(3.0, -0.8, 0.4)), 1e-9);
        hook.setPos(1405, 65, 0);
        hook.setDeltaMovement(1, 0, 0);
        server.tickServer();
        // 5 blocks from the player, a motion of 1 becomes 2. At 33 blocks, beyond the line, it
        // becomes 0.95.
        assertEquals(2, hook.getDeltaMovement().x, 1e-9);
        hook.setPos(1433, 65, 0);
        hook.setDeltaMovement(1, 0, 0);
        server.tickServer();
        assertEquals(0.95, hook.getDeltaMovement().x, 1e-9);
        Zombie hooked = zombie(1410);
        hooked.setDeltaMovement(0.1, 0, 0);
        hook.setPos(1410.2, 65, 0);
        // The hook is put 0.2 into the zombie. After one tick it is hooked in, copies the zombie's
        // motion, and sits at (1410.18, 64.95, 0).
        server.tickServer();
        assertEquals(hooked, hook.getHookedIn());
        assertEquals(hooked.getDeltaMovement(), hook.getDeltaMovement());
        assertEquals(0, hook.position().distanceTo(new Vec3(1410.18, 64.95, 0)), 1e-9);
    }

    @Test
    void swiftWingsRampsAGlidersSpeedUpWithinThePerTickClampsAndLandingResetsIt() {
        ServerPlayer player = player("Glider", 1500);
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.ELYTRA, "swift_wings", 5));
        player.setFallFlying(true);
        player.setDeltaMovement(1, -0.5, 0);
        // The first gliding tick leaves the motion unchanged; the ramp starts on the second.
        server.tickServer();
        assertEquals(0, player.getDeltaMovement().distanceTo(new Vec3(1, -0.5, 0)));
        server.tickServer();
        // The second tick adds 0.35/40 to x and shrinks y by 0.15/40 of itself.
        assertEquals(1 + 0.35 / 40, player.getDeltaMovement().x, 1e-9);
        assertEquals(-0.5 * (1 - 0.15 / 40), player.getDeltaMovement().y, 1e-9);
        for (int tick = 2; tick < 41; tick++) {
            server.tickServer();
        }
        Vec3 before = player.getDeltaMovement();
        // By tick 42 one tick changes x by 0.025 and y by 0.01.
        server.tickServer();
        assertEquals(before.x + 0.025, player.getDeltaMovement().x, 1e-9);
        assertEquals(before.y + 0.01, player.getDeltaMovement().y, 1e-9);
        player.setFallFlying(false);
        // Stopping the glide for one tick resets swiftWingsTicks to 0.
        server.tickServer();
        assertEquals(0, player.getPersistentData().getInt("swiftWingsTicks"));
    }

    @Test
    void lavaWalkerTurnsLavaUnderThePlayerToObsidianThatWearsBackToLava() {
        ServerPlayer player = player("Strider", 1600);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "lava_walker", 1));
        BlockPos under = new BlockPos(1600, 63, 0);
        BlockPos edge = new BlockPos(1603, 63, 0);
        BlockPos corner = new BlockPos(1602, 63, 3);
        BlockPos covered = new BlockPos(1601, 63, 0);
        // under is directly below the player and edge is 3 away along x. corner is at (2, 3) off,
        // and covered has stone on top.
        for (BlockPos pos : List.of(under, edge, corner, covered)) {
            level.setBlock(pos, Blocks.LAVA.defaultBlockState(), 3);
        }
        level.setBlock(covered.above(), Blocks.STONE.defaultBlockState(), 3);
        // One tick turns under and edge into obsidian; corner and covered stay lava. The boots
        // come off right after, so no more lava is converted.
        server.tickServer();
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        assertTrue(level.getBlockState(under).is(Blocks.OBSIDIAN) && level.getBlockState(edge).is(Blocks.OBSIDIAN));
        assertTrue(level.getBlockState(corner).is(Blocks.LAVA) && level.getBlockState(covered).is(Blocks.LAVA));
        for (Block next : List.of(Blocks.BASALT, Blocks.MAGMA_BLOCK, Blocks.LAVA)) {
            // The obsidian is expected to become basalt, then magma, then lava again, 60 ticks
            // apart. The first stage counts the tick already run, so it loops from 1.
            for (int tick = next == Blocks.BASALT ? 1 : 0; tick < 60; tick++) {
                server.tickServer();
            }
            assertTrue(level.getBlockState(under).is(next), next.toString());
        }
        ServerLevel nether = server.getLevel(Level.NETHER);
        ServerPlayer visitor = new ServerPlayer(server, nether, "NetherStrider");
        visitor.setPos(1650, 64, 0);
        visitor.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "lava_walker", 1));
        // The same boots worn in the Nether turn that level's lava at the spot into basalt within
        // 60 ticks, while the overworld block at the same coordinates stays stone.
        server.getPlayerList().placeNewPlayer(visitor);
        BlockPos netherLava = new BlockPos(1650, 63, 0);
        nether.setBlock(netherLava, Blocks.LAVA.defaultBlockState(), 3);
        level.setBlock(netherLava, Blocks.STONE.defaultBlockState(), 3);
        tick(60);
        assertTrue(nether.getBlockState(netherLava).is(Blocks.BASALT) && level.getBlockState(netherLava).is(Blocks.STONE));
    }

    @Test
    void seaDisdainThrowsAWearerOutOfWaterAtMostOncePer10Ticks() {
        ServerPlayer player = player("Swimmer", 1700);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "sea_disdain", 1));
        level.setBlock(player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        player.setDeltaMovement(0.02, 0, 0.01);
        // In water, the motion (0.02, 0, 0.01) becomes (-2, 0.8, -1) in one tick.
        server.tickServer();
        assertEquals(0, player.getDeltaMovement().distanceTo(new Vec3(-2, 0.8, -1)), 1e-9);
        player.setDeltaMovement(0.02, 0, 0.01);
        // For the next 10 ticks the reset motion is left alone; the tick after that throws again.
        tick(10);
        assertEquals(0.02, player.getDeltaMovement().x);
        server.tickServer();
        assertEquals(-2, player.getDeltaMovement().x, 1e-9);
    }

    @Test
    void curseOfSilenceDropsHostileAndMobSoundsForTheLocalPlayersHelmet() {
        LocalPlayer local = new LocalPlayer(level, "Listener");
        local.setItemSlot(EquipmentSlot.HEAD, enchanted(GEAR, "curse_of_silence", 1));
        // The local player is set on the client instance, so the listener checks its helmet.
        Minecraft.getInstance().player = local;
        ClientPacketListener listener = new ClientPacketListener();
        ClientboundSoundPacket hostile = sound("entity.generic.hurt", SoundSource.HOSTILE);
        ClientboundSoundPacket zombie = sound("entity.zombie.ambient", SoundSource.NEUTRAL);
        ClientboundSoundPacket harp = sound("block.note_block.harp", SoundSource.RECORDS);
        for (ClientboundSoundPacket packet : List.of(hostile, zombie, harp)) {
            // The hostile sound and the zombie's neutral sound are dropped, and the record harp
            // plays. Once the helmet is off, the zombie sound plays too.
            listener.handleSoundEvent(packet);
        }
        assertEquals(List.of(harp), listener.played);
        local.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        listener.handleSoundEvent(zombie);
        assertEquals(List.of(harp, zombie), listener.played);
    }

    private static ClientboundSoundPacket sound(String id, SoundSource source) {
        // Wraps a new sound event in a direct holder. It is played at the origin with volume 1,
        // pitch 1 and seed 0.
        return new ClientboundSoundPacket(Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace(id))), source, 0, 0, 0, 1, 1, 0);
    }
}
