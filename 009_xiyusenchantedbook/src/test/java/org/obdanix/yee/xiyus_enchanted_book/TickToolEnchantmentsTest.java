/*
 * Exercises the mod's per-tick, movement, block-breaking and curse enchantments. Players, mobs,
 * arrows and blocks are placed in the shared overworld, the host server is ticked one or more
 * times, and the tests read velocities, effects, health, food and drops. Several tests work at
 * their own x coordinate so their entities and blocks stay apart. Projectile steering is checked
 * by assertTurned against the blend the handler is expected to apply. Block breaking goes through
 * the player's game mode via breakBlock, which reports whether the normal break still ran.
 */
package org.obdanix.yee.xiyus_enchanted_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The tick, movement, tool and curse jobs of EnchantmentEventHandler through the host's flows. */
class TickToolEnchantmentsTest extends HostTest {
    /** A velocity of that speed turned from (1, 0, 0) toward the unit heading by the factor, as the code blends them. */
    private static void assertTurned(Vec3 heading, double factor, Vec3 velocity) {
        // Blends the start direction (1, 0, 0) with the heading by factor, then normalizes; for
        // heading (0, 1, 0) and 0.55 this gives (0.45, 0.55, 0), scaled to about (0.633, 0.774,
        // 0).
        Vec3 expected = new Vec3(1 - factor, 0, 0).add(heading.scale(factor)).normalize();
        // The turn keeps the arrow's speed at 1.
        assertEquals(1, velocity.length(), 1e-9);
        assertEquals(0, velocity.subtract(expected).length(), 1e-6);
    }

    private static AbstractArrow shoot(ServerPlayer owner) {
        AbstractArrow arrow = EntityType.ARROW.create(level);
        arrow.setOwner(owner);
        // Every arrow starts at x 200, height 0.9, with speed 1 along +x, the start each turn
        // check is measured from.
        arrow.setPos(200, 0.9, 0);
        arrow.setDeltaMovement(1, 0, 0);
        level.addFreshEntity(arrow);
        return arrow;
    }

    @Test
    void stellarGuidanceGivesNightVisionAtNightAndTurnsItsProjectilesToPlayersThenMonstersThenCreatures() {
        ServerPlayer owner = player("Stargazer", enchanted(Items.IRON_SWORD, "stellar_guidance", 1));
        server.getLevel(Level.NETHER); // a second level, which holds none of the projectiles
        owner.setPos(200, 0, 0);
        // At the default day time, one tick gives no night vision.
        tick(1);
        assertNull(owner.getEffect(MobEffects.NIGHT_VISION));
        // 24000 + 13000 is 13000 into the next day, which is night.
        level.setDayTime(24000 + 13000);
        tick(1);
        // Day time is set back at once so later ticks run in daytime.
        level.setDayTime(0);
        // Night vision lasts 280 ticks, with its particles hidden.
        assertEquals(280, owner.getEffect(MobEffects.NIGHT_VISION).getDuration());
        assertFalse(owner.getEffect(MobEffects.NIGHT_VISION).isVisible());
        ServerPlayer other = player("Bystander", ItemStack.EMPTY);
        // The bystander is 7 up, the zombie 5 along z and the cow 3 along -z, so the player is
        // chosen although both mobs are nearer.
        other.setPos(200, 7, 0);
        Zombie zombie = mob(EntityType.ZOMBIE, 200, 0, 5);
        Mob cow = mob(EntityType.COW, 200, 0, -3);
        AbstractArrow arrow = shoot(owner);
        tick(1);
        assertTurned(new Vec3(0, 1, 0), 0.55, arrow.getDeltaMovement());
        // Removing the bystander from the player list leaves the zombie as the preferred target.
        server.getPlayerList().remove(other);
        // Resetting the velocity makes each check measure one turn from (1, 0, 0).
        arrow.setDeltaMovement(1, 0, 0);
        tick(1);
        assertTurned(new Vec3(0, 0, 1), 0.55, arrow.getDeltaMovement());
        zombie.discard();
        arrow.setDeltaMovement(1, 0, 0);
        owner.getMainHandItem().enchant(enchantment("stellar_guidance"), 5);
        AbstractArrow fast = shoot(owner);
        tick(1);
        assertTurned(new Vec3(0, 0, -1), 0.55, arrow.getDeltaMovement());
        // The earlier arrow keeps turning by 0.55 after the sword is raised to level 5, while the
        // arrow shot afterwards turns by 0.95.
        assertTurned(new Vec3(0, 0, -1), 0.95, fast.getDeltaMovement());
        cow.discard();
    }

    @Test
    void doubleJumpPushesACrouchingPlayerUpOncePerJumpAndBurnsWhatIsBelow() {
        ServerPlayer player = player("Jumper", ItemStack.EMPTY);
        player.setPos(300, 10, 0);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "double_jump", 2));
        // The zombie stands two blocks below the player.
        Zombie below = mob(EntityType.ZOMBIE, 300, 8, 0);
        // A tick on the ground comes first; the jump needs a landing before it.
        player.setOnGround(true);
        tick(1);
        player.setOnGround(false);
        player.setShiftKeyDown(true);
        tick(1);
        // The push is 0.3 per level: 2 * 0.3 = 0.6 upward.
        assertEquals(2 * 0.3, player.getDeltaMovement().y, 1e-9);
        // A motion packet is sent so the client sees the push.
        assertTrue(player.connection.sent.stream().anyMatch(ClientboundSetEntityMotionPacket.class::isInstance));
        // Whatever is below is set on fire for 40 ticks and hurt.
        assertEquals(40, below.getRemainingFireTicks());
        assertTrue(below.getHealth() < 20);
        player.setDeltaMovement(0, 0, 0);
        tick(1);
        // A second airborne tick without landing gives no push, so there is only one per jump.
        assertEquals(0, player.getDeltaMovement().y);
        player.setOnGround(true);
        tick(1);
        player.setOnGround(false);
        player.addEffect(new MobEffectInstance(MobEffects.JUMP, 100, 0));
        tick(1);
        assertEquals(0.1 + 2 * 0.3, player.getDeltaMovement().y, 1e-9);
    }

    @Test
    void concealmentHidesACrouchingPlayerSlowsItFromLevelTwoAndShowsItStandingUp() {
        ServerPlayer player = player("Sneak", enchanted(Items.IRON_SWORD, "concealment", 2));
        ServerPlayer novice = player("Novice", enchanted(Items.IRON_SWORD, "concealment", 1));
        player.setShiftKeyDown(true);
        novice.setShiftKeyDown(true);
        tick(1);
        assertTrue(player.isInvisible());
        assertEquals(40, player.getEffect(MobEffects.INVISIBILITY).getDuration());
        assertFalse(player.getEffect(MobEffects.INVISIBILITY).isVisible());
        // Level 2 also adds Slowness for 40 ticks.
        assertEquals(40, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        assertTrue(novice.isInvisible());
        // Level 1 hides the player without slowing it.
        assertNull(novice.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
        player.setShiftKeyDown(false);
        tick(1);
        // Standing up shows the player on the very next tick.
        assertFalse(player.isInvisible());
    }

    /** Ticks the server once with the player at 5 health; answers what it healed. */
    private static float healed(ServerPlayer player) {
        // Health 5 leaves room under the cap for any heal seen in one tick.
        player.setHealth(5);
        tick(1);
        return player.getHealth() - 5;
    }

    @Test
    void naturesBreathHealsUnderWaterFasterAfterTwoHundredTicksAndStartsAgainAfterLeavingTheWater() {
        ServerPlayer player = player("Diver", ItemStack.EMPTY);
        player.setPos(400, 0, 0);
        // The enchanted item sits in the head slot.
        player.setItemSlot(EquipmentSlot.HEAD, enchanted(Items.IRON_BOOTS, "natures_breath", 100));
        // Water placed at y 1, around the head of the player standing at y 0.
        level.setBlock(new BlockPos(400, 1, 0), Blocks.WATER.defaultBlockState(), 3);
        // Each index i holds the heal on tick i + 1.
        float[] healed = new float[201];
        for (int tick = 1; tick <= 201; tick++) {
            healed[tick - 1] = healed(player);
        }
        // The base heal is 0.05 per tick.
        assertEquals(0.05f, healed[0], 1e-4);
        // Tick 20 adds 1 more on top.
        assertEquals(1.05f, healed[19], 1e-4);
        assertEquals(0.05f, healed[198], 1e-4);
        // Tick 199 still heals 0.05; at tick 200 the rate doubles to 0.1, and the 20-tick bonus of
        // 1 lands again.
        assertEquals(0.1f + 1, healed[199], 1e-4);
        assertEquals(0.1f, healed[200], 1e-4);
        player.setPos(400, 10, 0);
        // Out of the water there is no heal.
        assertEquals(0, healed(player));
        player.setPos(400, 0, 0);
        // Back in the water the rate is 0.05 again, so the underwater count restarted.
        assertEquals(0.05f, healed(player), 1e-4);
    }

    @Test
    void soulRotDrainsATenthOfTheSummedLevelsEachSecondDownToOneAndShieldsBelowTen() {
        ServerPlayer player = player("Rotten", ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, enchanted(Items.IRON_BOOTS, "curse_of_soul_rot", 2));
        // The levels sum to 2 + 3 = 5, and a tenth of that is 0.5 per second.
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, "curse_of_soul_rot", 3));
        tick(19);
        // Nothing is drained in the first 19 ticks.
        assertEquals(20, player.getHealth());
        tick(1);
        assertEquals(19.5f, player.getHealth(), 1e-4);
        // At 19.5 health there is no resistance.
        assertNull(player.getEffect(MobEffects.DAMAGE_RESISTANCE));
        player.setHealth(1.2f);
        tick(20);
        // From 1.2 the drain of 0.5 stops at 1.
        assertEquals(1, player.getHealth());
        // Below 10 health the player gets hidden resistance.
        assertFalse(player.getEffect(MobEffects.DAMAGE_RESISTANCE).isVisible());
    }

    @Test
    void gluttonyHungersEveryHundredTicksTakesFoodEvery600ByLevelTicksAndPunishesEating() {
        ServerPlayer player = player("Glutton", ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.IRON_BOOTS, "curse_of_gluttony", 3));
        tick(99);
        assertNull(player.getEffect(MobEffects.HUNGER));
        tick(1);
        // Hunger for 200 ticks at tick 100; the food level is still untouched.
        assertEquals(200, player.getEffect(MobEffects.HUNGER).getDuration());
        assertEquals(20, player.getFoodData().getFoodLevel());
        tick(100);
        // At level 3 food is taken every 600 / 3 = 200 ticks, so one point is gone by tick 200.
        assertEquals(19, player.getFoodData().getFoodLevel());
        ServerPlayer eater = player("Eater", new ItemStack(Items.APPLE));
        eater.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.IRON_BOOTS, "curse_of_gluttony", 2));
        eater.startUsingItem(InteractionHand.MAIN_HAND);
        // Starting use and completing it at once eats the apple without ticking.
        eater.completeUsingItem();
        assertEquals(1, eater.getEffect(MobEffects.HUNGER).getAmplifier());
        // Level 2 gives Hunger II for 400 + 2 * 200 = 800 ticks and Slowness for 200 + 2 * 100 =
        // 400.
        assertEquals(400 + 2 * 200, eater.getEffect(MobEffects.HUNGER).getDuration());
        assertEquals(200 + 2 * 100, eater.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
    }

    /** The player breaks a block of that kind at (600, 0, 0); answers whether the normal break ran. */
    private static boolean breakBlock(ServerPlayer player, net.minecraft.world.level.block.Block block) {
        BlockPos pos = new BlockPos(600, 0, 0);
        level.setBlock(pos, block.defaultBlockState(), 3);
        // destroyBlock answers true only when the normal break ran.
        boolean normal = player.gameMode.destroyBlock(pos);
        // Either path leaves air behind.
        assertTrue(level.getBlockState(pos).isAir());
        return normal;
    }

    @Test
    void smeltingTouchDropsTheSmeltedResultWithAFortuneRollOrPutsItInTheInventoryWithEtherealMining() {
        ItemStack tool = enchanted(Items.IRON_SWORD, "smelting_touch", 1);
        ServerPlayer player = player("Smelter", tool);
        // Sand is taken over by the handler, so the normal break does not run.
        assertFalse(breakBlock(player, Blocks.SAND));
        // One glass drops and no sand.
        assertEquals(1, dropped(Items.GLASS).get(0).getCount());
        assertEquals(List.of(), dropped(Items.SAND));
        tool.enchant(server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(Enchantments.FORTUNE).orElseThrow(), 3);
        // Seeding the level's random makes the fortune roll repeatable: the handler's first draw
        // must be nextInt(4) for Fortune III, which a fresh source seeded 7 repeats.
        level.random.setSeed(7);
        assertFalse(breakBlock(player, Blocks.IRON_ORE));
        // The count is 1 plus that roll, from 0 to 3.
        assertEquals(1 + RandomSource.create(7).nextInt(4), dropped(Items.IRON_INGOT).get(0).getCount());
        tool.enchant(enchantment("ethereal_mining"), 1);
        assertFalse(breakBlock(player, Blocks.SAND));
        // With ethereal mining the glass goes to the inventory; the one glass on the ground is the
        // earlier drop.
        assertEquals(1, dropped(Items.GLASS).size());
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.is(Items.GLASS)));
        // Stone takes the normal break.
        assertTrue(breakBlock(player, Blocks.STONE));
        tool.enchant(server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(Enchantments.SILK_TOUCH).orElseThrow(), 1);
        // With silk touch, sand takes the normal break and drops as sand.
        assertTrue(breakBlock(player, Blocks.SAND));
        assertEquals(1, dropped(Items.SAND).size());
    }

    @Test
    void greedyBacklashTakesOneItemFromTheLargestUnenchantedStackEveryFifthBlock() {
        ServerPlayer player = player("Greedy", enchanted(Items.IRON_SWORD, "curse_of_greedy_backlash", 1));
        ItemStack string = new ItemStack(Items.STRING, 10);
        ItemStack gold = new ItemStack(Items.GOLD_INGOT, 20);
        ItemStack emeralds = enchanted(Items.EMERALD, "mercy", 1);
        emeralds.setCount(64);
        // Slot 0 holds the sword; the enchanted emeralds are the largest stack but do not count.
        player.getInventory().items.set(1, string);
        player.getInventory().items.set(2, gold);
        player.getInventory().items.set(3, emeralds);
        for (int broken = 1; broken <= 4; broken++) {
            breakBlock(player, Blocks.STONE);
        }
        // Four breaks take nothing.
        assertEquals(20, gold.getCount());
        breakBlock(player, Blocks.STONE);
        // The fifth break takes one gold ingot, from the largest unenchanted stack; the string and
        // the emeralds are untouched.
        assertEquals(List.of(10, 19, 64), List.of(string.getCount(), gold.getCount(), emeralds.getCount()));
    }
}
