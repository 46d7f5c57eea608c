/*
 * Boots Host in game-exchanted_book, starts one server and shares its overworld across the tests.
 * The tests check the fifteen enchantments under the exchanted_book namespace: their registry
 * rules and target items, the enchanter villager and its trades, and each enchantment's effect in
 * combat, on movement or over ticks. Enchantments are put into an item's "Enchantments" tag,
 * players stand at distinct x positions so the tests do not meet, and random outcomes are forced
 * by seeding the level's random numbers with the first seed whose rolls pass a check.
 */
package org.obdanix.yee.exchanted_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;

class ExchantedBookTest {
    /**
     * A plain Item with durability 250, so it can be damaged and repaired without any weapon class
     * of its own.
     */
    private static final Item SWORD = new Item(new Item.Properties().durability(250));
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        Host.boot(Path.of("game-exchanted_book"));
        server = Host.startServer();
        level = server.overworld();
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("exchanted_book", name);
    }

    private static Enchantment enchantment(String name) {
        return BuiltInRegistries.ENCHANTMENT.getOptional(id(name)).orElseThrow();
    }

    /** The stack with the part's enchantment in its "Enchantments" list, as the enchanting table writes it. */
    private static ItemStack enchanted(Item item, String name, int lvl) {
        CompoundTag entry = new CompoundTag();
        entry.putString("id", id(name).toString());
        entry.putInt("lvl", lvl);
        ListTag list = new ListTag();
        list.add(entry);
        ItemStack stack = new ItemStack(item);
        stack.getOrCreateTag().put("Enchantments", list);
        return stack;
    }

    private static Item armor(ArmorItem.Type type) {
        // Only the armour type matters here; the material is an empty map, zeros and a supplier of
        // null, and durability 100 lets the curse wear the piece down and break it.
        return new ArmorItem(Holder.direct(new ArmorMaterial(Map.of(), 0, () -> null, 0, 0)), type, new Item.Properties().durability(100));
    }

    private static ServerPlayer player(double x) {
        // The name is "p" plus x, so players placed at different spots get different names.
        ServerPlayer player = new ServerPlayer(server, level, "p" + x);
        player.setPos(x, 64, 0);
        level.addFreshEntity(player);
        return player;
    }

    /** The first seed whose random numbers pass the check. */
    private static long seed(Predicate<RandomSource> check) {
        // Tries seeds upward from 0 and returns the first that passes; a check that no seed can
        // pass never returns.
        long seed = 0;
        while (!check.test(RandomSource.create(seed))) {
            seed++;
        }
        return seed;
    }

    /** Seeds the level's random numbers so that the rolls the part makes next pass the check. */
    private static void rolls(Predicate<RandomSource> check) {
        // This works only while the code under test draws its rolls from level.getRandom() in the
        // order in which the check reads them.
        level.getRandom().setSeed(seed(check));
    }

    private static void hit(LivingEntity target, ServerPlayer attacker, float amount) {
        // A player-attack damage source, so enchantments on either side can see the attacker.
        target.hurt(attacker.damageSources().playerAttack(attacker), amount);
    }

    private static int attackStrengthTicker(LivingEntity entity) throws ReflectiveOperationException {
        // attackStrengthTicker is private, so reflection reads it.
        var field = LivingEntity.class.getDeclaredField("attackStrengthTicker");
        field.setAccessible(true);
        return field.getInt(entity);
    }

    @Test
    void fifteenEnchantmentsAreRegisteredWithTheirRulesAndItems() {
        // Each row is name, rarity, category, max level and a key into slots; every minimum level
        // is 1.
        String[] table = {"disarm RARE WEAPON 3 M", "haste RARE WEAPON 3 M", "slowstrike VERY_RARE WEAPON 1 M",
            "art_of_explosion RARE WEAPON 3 M", "sacrifice VERY_RARE WEAPON 3 M", "life_leech RARE WEAPON 3 M",
            "stellar_guidance RARE BOW 3 M", "curse_of_vanishing VERY_RARE ARMOR 1 A", "frostbarbs RARE ARMOR 3 A",
            "repelbarbs RARE ARMOR 3 A", "burden_of_thorns VERY_RARE ARMOR 1 A", "soulbind VERY_RARE ARMOR 2 A",
            "eternal VERY_RARE BREAKABLE 1 *", "phantom_step RARE ARMOR_FEET 3 F", "breath_of_nature RARE ARMOR_HEAD 3 H"};
        Map<String, String> slots = Map.of("M", "[MAINHAND]", "A", "[HEAD, CHEST, LEGS, FEET]", "F", "[FEET]", "H", "[HEAD]",
                "*", Arrays.toString(EquipmentSlot.values()));
        for (String row : table) {
            String[] cell = row.split(" ");
            Enchantment enchantment = enchantment(cell[0]);
            // The row and the enchantment each become one string, "RAREWEAPON13[MAINHAND]" for
            // disarm, and the name labels any failure.
            assertEquals(cell[1] + cell[2] + 1 + cell[3] + slots.get(cell[4]), "" + enchantment.getRarity() + enchantment.category
                    + enchantment.getMinLevel() + enchantment.getMaxLevel() + Arrays.toString(enchantment.slots), cell[0]);
        }
        // Exactly fifteen entries use the namespace, so nothing outside the table is registered
        // there.
        assertEquals(15, BuiltInRegistries.ENCHANTMENT.stream()
                .filter(e -> "exchanted_book".equals(BuiltInRegistries.ENCHANTMENT.getKey(e).getNamespace())).count());
        assertTrue(enchantment("slowstrike").isCurse() && !enchantment("haste").isCurse());

        // Haste and slowstrike exclude each other both ways and eternal excludes unbreaking, while
        // haste with disarm and eternal with sharpness are allowed.
        assertFalse(enchantment("haste").isCompatibleWith(enchantment("slowstrike")));
        assertFalse(enchantment("slowstrike").isCompatibleWith(enchantment("haste")));
        assertTrue(enchantment("haste").isCompatibleWith(enchantment("disarm")));
        assertFalse(enchantment("eternal").isCompatibleWith(Enchantments.UNBREAKING));
        assertTrue(enchantment("eternal").isCompatibleWith(Enchantments.SHARPNESS));

        ItemStack bow = new ItemStack(new BowItem(new Item.Properties()));
        ItemStack crossbow = new ItemStack(new CrossbowItem(new Item.Properties()));
        ItemStack helmet = new ItemStack(armor(ArmorItem.Type.HELMET));
        ItemStack boots = new ItemStack(armor(ArmorItem.Type.BOOTS));
        Enchantment stellar = enchantment("stellar_guidance");
        // The category is BOW, yet the crossbow is accepted too, while the plain SWORD is refused.
        assertTrue(stellar.canEnchant(bow) && stellar.canEnchant(crossbow) && !stellar.canEnchant(new ItemStack(SWORD)));
        assertTrue(enchantment("breath_of_nature").canEnchant(helmet) && !enchantment("breath_of_nature").canEnchant(boots));
        assertTrue(enchantment("curse_of_vanishing").canEnchant(boots) && !enchantment("curse_of_vanishing").canEnchant(bow));
    }

    @Test
    void theEnchanterTradesBooksLapisAndRareEnchantedBooks() {
        PoiType poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(id("enchanter"));
        // The enchanter's workstation is every state of the enchanting table, with one ticket and
        // a range of 1.
        assertEquals(Set.copyOf(Blocks.ENCHANTING_TABLE.getStateDefinition().getPossibleStates()), poi.matchingStates());
        assertEquals(List.of(1, 1), List.of(poi.maxTickets(), poi.validRange()));
        VillagerProfession enchanter = BuiltInRegistries.VILLAGER_PROFESSION.get(id("enchanter"));
        assertTrue(enchanter.heldJobSite().test(Holder.direct(poi)) && enchanter.acquirableJobSite().test(Holder.direct(poi)));

        Map<Integer, List<VillagerTrades.ItemListing>> trades = VillagerTrades.TRADES.get(enchanter);
        // getOffer is called with a null entity, which these listings accept.
        MerchantOffer books = trades.get(1).get(0).getOffer(null, RandomSource.create(0));
        MerchantOffer lapis = trades.get(1).get(1).getOffer(null, RandomSource.create(0));
        assertEquals("1 minecraft:emerald>4 minecraft:book", books.getCostA() + ">" + books.getResult());
        assertEquals("1 minecraft:lapis_lazuli>1 minecraft:emerald", lapis.getCostA() + ">" + lapis.getResult());

        // level, book, base price, random extra below
        Object[][] rare = {{2, "phantom_step", 10, 5}, {2, "breath_of_nature", 15, 8}, {3, "life_leech", 20, 10},
            {4, "stellar_guidance", 25, 15}, {5, "eternal", 50, 14}};
        // One running index per level from 1 to 5, with slot 0 unused, so rows at the same level
        // take that level's listings in order.
        int[] index = new int[6];
        for (Object[] row : rare) {
            VillagerTrades.ItemListing listing = trades.get((Integer) row[0]).get(index[(Integer) row[0]]++);
            // A first roll under 0.05 passes even the very rare chance, so every row yields an
            // offer.
            MerchantOffer offer = listing.getOffer(null, RandomSource.create(seed(r -> r.nextFloat() < 0.05f)));
            // The emerald count minus the base must lie in [0, extra), for example 20 to 29 for
            // life leech.
            int price = offer.getCostA().getCount() - (Integer) row[2];
            assertTrue(offer.getCostA().is(Items.EMERALD) && price >= 0 && price < (Integer) row[3], row[1] + " costs " + offer.getCostA());
            assertTrue(offer.getCostB().is(Items.BOOK) && offer.getResult().is(Items.ENCHANTED_BOOK));
            // The book stores its enchantment at level 1 as the first StoredEnchantments entry.
            CompoundTag stored = (CompoundTag) ((ListTag) offer.getResult().getTag().get("StoredEnchantments")).get(0);
            assertEquals(id((String) row[1]) + " 1", stored.getString("id") + " " + stored.getInt("lvl"));
        }
        // Levels 1 and 2 hold two listings each, and levels 3 to 5 hold one.
        assertEquals(List.of(2, 2, 1, 1, 1), List.of(1, 2, 3, 4, 5).stream().map(lvl -> trades.get(lvl).size()).toList());
        // a roll between the very rare chance (0.05) and the rare one (0.15): life leech is offered, eternal is not
        long between = seed(r -> {
            float roll = r.nextFloat();
            return roll >= 0.05f && roll < 0.15f;
        });
        assertTrue(trades.get(3).get(0).getOffer(null, RandomSource.create(between)) != null);
        assertNull(trades.get(5).get(0).getOffer(null, RandomSource.create(between)));
    }

    @Test
    void disarmKnocksTheWeaponOutAndAWitherSkeletonMayWitherTheAttacker() {
        ServerPlayer attacker = player(100);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(SWORD, "disarm", 3));
        WitherSkeleton skeleton = EntityType.WITHER_SKELETON.create(level);
        skeleton.setPos(101, 64, 0);
        skeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND, 2));
        // The first roll, under 0.3, disarms and the second, under 0.2, withers the attacker;
        // seeding just before the attack makes these the next two rolls.
        rolls(r -> r.nextFloat() < 0.3f && r.nextFloat() < 0.2f);
        attacker.attack(skeleton);

        assertTrue(skeleton.getMainHandItem().isEmpty());
        // The dropped stack is the last entity added to the level.
        ItemEntity dropped = (ItemEntity) level.getEntities().get(level.getEntities().size() - 1);
        // The two diamonds drop one block above the skeleton's position (101, 64, 0).
        assertEquals("2 minecraft:diamond (101.0, 65.0, 0.0)", dropped.getItem() + " " + dropped.position());
        assertEquals(100, attacker.getEffect(MobEffects.WITHER).getDuration());

        // a roll of 0.3 or more leaves the weapon in the hand
        skeleton.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND));
        rolls(r -> r.nextFloat() >= 0.3f);
        attacker.attack(skeleton);
        assertTrue(skeleton.getMainHandItem().is(Items.DIAMOND));
    }

    @Test
    void sacrificePaysHealthForDamageWhileTheAttackerCanAffordIt() {
        ServerPlayer attacker = player(110);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(SWORD, "sacrifice", 2));
        ServerPlayer target = player(111);
        // At level 2, a hit of 5 takes 11 from the target while the attacker gives up 3 health.
        hit(target, attacker, 5);
        assertEquals(9, target.getHealth());
        assertEquals(17, attacker.getHealth());

        // With only 3 health left the attacker pays nothing and the hit stays at 5.
        attacker.setHealth(3);
        target.setHealth(20);
        hit(target, attacker, 5);
        assertEquals(15, target.getHealth());
        assertEquals(3, attacker.getHealth());
    }

    @Test
    void lifeLeechHealsTheAttackerByAShareOfTheHit() {
        ServerPlayer attacker = player(120);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(SWORD, "life_leech", 3));
        attacker.setHealth(10);
        // Level 3 gives a ratio of 0.15 + 2 × 0.05 = 0.25, and 0.25 × 8 = 2 health, taking the
        // attacker from 10 to 12.
        hit(player(121), attacker, 8);
        assertEquals(12, attacker.getHealth(), 1e-5);
    }

    @Test
    void stellarGuidanceStrengthensHitsAtNightOnly() {
        ServerPlayer attacker = player(130);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(SWORD, "stellar_guidance", 2));
        ServerPlayer target = player(131);
        // At day time 1000 the hit stays at 10 and no night vision is given.
        level.setDayTime(1000);
        hit(target, attacker, 10);
        assertEquals(10, target.getHealth());
        assertNull(attacker.getEffect(MobEffects.NIGHT_VISION));

        // At 18000 the same hit takes 13 and night vision lasts 200 ticks; the time is set back to
        // 0 before the asserts, so the shared level stays in daytime for other tests.
        level.setDayTime(18000);
        target.setHealth(20);
        hit(target, attacker, 10);
        level.setDayTime(0);
        assertEquals(7, target.getHealth(), 1e-5);
        assertEquals(200, attacker.getEffect(MobEffects.NIGHT_VISION).getDuration());
    }

    @Test
    void artOfExplosionBlastsAtTheVictimWithoutBreakingBlocks() {
        ServerPlayer attacker = player(140);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(SWORD, "art_of_explosion", 2));
        ServerPlayer victim = player(141);
        // A stone block beside the victim shows that the blast breaks nothing.
        level.setBlock(new BlockPos(141, 64, 1), Blocks.STONE.defaultBlockState(), 3);
        // With 1 health the hit of 2 is lethal, and a roll under 0.25 sets off the blast.
        victim.setHealth(1);
        rolls(r -> r.nextFloat() < 0.25f);
        // Blasts recorded before this hit are skipped by starting at the old size.
        int before = level.explosions.size();
        hit(victim, attacker, 2);

        Explosion blast = level.explosions.get(before);
        // The expected blast is the attacker's, at the victim's position, with power 1.5 and
        // ExplosionInteraction.NONE.
        assertEquals(new Explosion(attacker, 141, 64, 0, 1.5f, Level.ExplosionInteraction.NONE), blast);
        assertTrue(level.getBlockState(new BlockPos(141, 64, 1)).is(Blocks.STONE));
    }

    @Test
    void hasteAndSlowstrikeChangeAttackSpeedWhileHeldAndTheCooldownOnAttack() throws ReflectiveOperationException {
        ServerPlayer attacker = player(150);
        ServerPlayer target = player(151);
        ItemStack haste = enchanted(SWORD, "haste", 2);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, haste);
        // Holding haste 2 writes an attack-speed modifier of 0.2, operation 2, for the main hand
        // into the stack's own tag.
        CompoundTag modifier = (CompoundTag) ((ListTag) haste.getTag().get("AttributeModifiers")).get(0);
        assertEquals("generic.attack_speed 0.2 2 mainhand", modifier.getString("AttributeName") + " " + (float) modifier.getDouble("Amount")
                + " " + modifier.getInt("Operation") + " " + modifier.getString("Slot"));
        // After an attack the ticker reads 4 with haste and -17 with slowstrike, so each one also
        // changes the cooldown when striking.
        attacker.attack(target);
        assertEquals(4, attackStrengthTicker(attacker));

        ItemStack slowstrike = enchanted(SWORD, "slowstrike", 1);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, slowstrike);
        // Replacing the held stack strips the modifier from the haste stack that was held before.
        assertFalse(haste.getTag().contains("AttributeModifiers"));
        modifier = (CompoundTag) ((ListTag) slowstrike.getTag().get("AttributeModifiers")).get(0);
        assertEquals("-3.5 0", modifier.getDouble("Amount") + " " + modifier.getInt("Operation"));
        attacker.attack(target);
        assertEquals(-17, attackStrengthTicker(attacker));
    }

    @Test
    void phantomStepTeleportsAWalkingWearerAlongItsLook() {
        ServerPlayer walker = player(160);
        walker.setItemSlot(EquipmentSlot.FEET, enchanted(armor(ArmorItem.Type.BOOTS), "phantom_step", 3));
        // A yaw of -90 faces along +x, the way the walker moves.
        walker.setYRot(-90);
        walker.setDeltaMovement(new Vec3(0.1, 0, 0));
        rolls(r -> r.nextFloat() < 0.15f);
        // Off the ground nothing happens, even though the roll passes.
        walker.tick();
        assertEquals(160, walker.getX(), 1e-9);

        // On the ground the same roll moves the level-3 walker 5 blocks along x, with z unchanged.
        walker.setOnGround(true);
        rolls(r -> r.nextFloat() < 0.15f);
        walker.tick();
        assertEquals(165, walker.getX(), 1e-9);
        assertEquals(0, walker.getZ(), 1e-9);
    }

    @Test
    void breathOfNatureGivesWaterBreathingInWaterAndHealsOnItsInterval() {
        ServerPlayer diver = player(170);
        diver.setItemSlot(EquipmentSlot.HEAD, enchanted(armor(ArmorItem.Type.HELMET), "breath_of_nature", 3));
        // Water in the diver's own block makes the helmet act.
        level.setBlock(diver.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        diver.setHealth(10);
        diver.tick();
        MobEffectInstance breathing = diver.getEffect(MobEffects.WATER_BREATHING);
        assertEquals(1800, breathing.getDuration());
        assertEquals(11, diver.getHealth());
        // Heals fall on the 1st and the 21st tick, 20 apart.
        for (int tick = 1; tick < 20; tick++) {
            diver.tick();
        }
        assertEquals(11, diver.getHealth());
        diver.tick();
        assertEquals(12, diver.getHealth());
    }

    @Test
    void curseOfVanishingDrainsExperienceAndWearsThePieceEvery200Ticks() {
        ServerPlayer wearer = player(180);
        ItemStack chestplate = enchanted(armor(ArmorItem.Type.CHESTPLATE), "curse_of_vanishing", 1);
        wearer.setItemSlot(EquipmentSlot.CHEST, chestplate);
        wearer.giveExperiencePoints(10);
        // The first 200 ticks drain once and the 201st drains again, so drains fall on the 1st and
        // the 201st tick, each taking 1 experience and 1 durability.
        for (int tick = 0; tick < 200; tick++) {
            wearer.tick();
        }
        assertEquals(9, wearer.totalExperience);
        assertEquals(1, chestplate.getDamageValue());
        wearer.tick();
        assertEquals(8, wearer.totalExperience);
        assertEquals(2, chestplate.getDamageValue());
        // worn out, the piece breaks and leaves the slot
        chestplate.setDamageValue(99);
        for (int tick = 0; tick < 200; tick++) {
            wearer.tick();
        }
        assertTrue(wearer.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
    }

    @Test
    void eternalRepairsTheHeldItemWhenItsHolderIsHurt() {
        ServerPlayer holder = player(185);
        ItemStack sword = enchanted(SWORD, "eternal", 1);
        sword.setDamageValue(100);
        holder.setItemSlot(EquipmentSlot.MAINHAND, sword);
        // Any hurt, even magic, resets the held item's damage from 100 to 0.
        holder.hurt(holder.damageSources().magic(), 1);
        assertEquals(0, sword.getDamageValue());
    }

    @Test
    void burdenOfThornsAddsAQuarterOfTheDamagePerPiece() {
        ServerPlayer wearer = player(190);
        wearer.setItemSlot(EquipmentSlot.HEAD, enchanted(armor(ArmorItem.Type.HELMET), "burden_of_thorns", 1));
        wearer.setItemSlot(EquipmentSlot.FEET, enchanted(armor(ArmorItem.Type.BOOTS), "burden_of_thorns", 1));
        // Each piece adds a quarter: 8 + 2 × 0.25 × 8 = 12, so health drops from 20 to 8.
        wearer.hurt(wearer.damageSources().magic(), 8);
        assertEquals(8, wearer.getHealth());
    }

    @Test
    void frostbarbsSlowsTheAttackerByTheSummedLevels() {
        ServerPlayer attacker = player(200);
        ServerPlayer defender = player(201);
        defender.setItemSlot(EquipmentSlot.HEAD, enchanted(armor(ArmorItem.Type.HELMET), "frostbarbs", 1));
        defender.setItemSlot(EquipmentSlot.CHEST, enchanted(armor(ArmorItem.Type.CHESTPLATE), "frostbarbs", 1));
        // Two level-1 pieces sum to 2, giving slowness with amplifier 1 for 100 ticks.
        hit(defender, attacker, 1);
        MobEffectInstance slowness = attacker.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        assertEquals(List.of(100, 1), List.of(slowness.getDuration(), slowness.getAmplifier()));
    }

    @Test
    void repelbarbsPushesTheAttackerAwayAndUp() {
        ServerPlayer attacker = player(212);
        ServerPlayer defender = player(210);
        defender.setItemSlot(EquipmentSlot.LEGS, enchanted(armor(ArmorItem.Type.LEGGINGS), "repelbarbs", 2));
        // The attacker at x 212 is pushed 1 further along +x, away from the defender at 210, and
        // 0.3 up.
        hit(defender, attacker, 1);
        Vec3 push = attacker.getDeltaMovement();
        assertEquals(List.of(1f, 0.3f, 0f), List.of((float) push.x, (float) push.y, (float) push.z));
    }

    @Test
    void soulbindMovesPartOfTheHitToTheAttackerBelowHalfHealth() {
        ServerPlayer attacker = player(220);
        ServerPlayer defender = player(221);
        defender.setItemSlot(EquipmentSlot.CHEST, enchanted(armor(ArmorItem.Type.CHESTPLATE), "soulbind", 1));
        // At full health nothing moves over: the defender takes all 10.
        hit(defender, attacker, 10);
        assertEquals(10, defender.getHealth());
        defender.setHealth(8);
        // Below half health, at 8 of 20, the hit of 10 costs the defender 7 and the attacker 3, so
        // 3 of the 10 move over.
        hit(defender, attacker, 10);
        assertEquals(1, defender.getHealth(), 1e-5);
        assertEquals(17, attacker.getHealth(), 1e-5);
    }
}
