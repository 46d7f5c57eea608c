/*
 * Checks the super_tools content inside a booted host: one server and its overworld are started
 * once for the class, and every test reads or changes that shared level. The tests cover registry
 * counts and creative tab order, the paxel mode game rule, the paxel's action around a clicked
 * block, the effects of the super foods, and tool and armor stats. The paxel cases follow one
 * pattern. lay rebuilds the dirt cube around CLICKED, breakWithPaxel sets the rule and breaks with
 * a fresh player, and blockAt reads the result back by offset. Because start must run before any
 * helper touches server or level, it is the class's only @BeforeAll.
 */
package org.obdanix.yee.supertools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;
import org.obdanix.yee.supertools.init.SuperToolsModBlocks;
import org.obdanix.yee.supertools.init.SuperToolsModGameRules;
import org.obdanix.yee.supertools.init.SuperToolsModItems;
import org.obdanix.yee.supertools.init.SuperToolsModTabs;

class SuperToolsTest {
    /**
     * Centre of the test cube; lay, blockAt and the paxel cases all give offsets from it. The cube
     * spans x -3..3, y 61..67 and z -3..3.
     */
    private static final BlockPos CLICKED = new BlockPos(0, 64, 0);
    /**
     * Shared by every test and set once by start, so a game rule or block changed in one test is
     * still there in the next.
     */
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        // The host is booted on this directory before startServer is called, because the server is
        // taken from the booted host.
        Host.boot(Path.of("game-supertools"));
        server = Host.startServer();
        level = server.overworld();
    }

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("super_tools", path));
    }

    /**
     * Each call makes a new player named Steve, so effects and hand contents from an earlier call
     * do not carry over; the main hand gets a stack of one.
     */
    private static ServerPlayer holding(Item item) {
        ServerPlayer player = new ServerPlayer(server, level, "Steve");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    /** Fills the cube around CLICKED with dirt, puts two logs, stone and a super ore in it and dirt just outside. */
    private static void lay() {
        // Each loop runs 7 times, so all 343 positions of the cube are set to dirt with flag 3,
        // overwriting whatever an earlier case left.
        for (int x = -3; x <= 3; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -3; z <= 3; z++) {
                    level.setBlock(CLICKED.offset(x, y, z), Blocks.DIRT.defaultBlockState(), 3);
                }
            }
        }
        // The stone sits one block east of the centre, the two logs stack straight up, and the ore
        // is one block south. Each one is a different type from the dirt around it.
        level.setBlock(CLICKED.offset(1, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(CLICKED.offset(0, 1, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(CLICKED.offset(0, 2, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(CLICKED.offset(0, 0, 1), SuperToolsModBlocks.SUPER_INGOT_ORE.get().defaultBlockState(), 3);
        // Removes the drops of earlier cases, so the entity list checked after a break holds only
        // that break's items.
        level.getEntities().clear();
    }

    private static Block blockAt(int x, int y, int z) {
        return level.getBlockState(CLICKED.offset(x, y, z)).getBlock();
    }

    private static void breakWithPaxel(int mode, BlockPos pos) {
        // The mode is written into the shared level's rules before the break and stays set for
        // later tests.
        level.getGameRules().getRule(SuperToolsModGameRules.SUPERPAXELMODE).set(mode, server);
        holding(SuperToolsModItems.SUPERPAXEL.get()).gameMode.destroyBlock(pos);
    }

    @Test
    void contentIsRegisteredAndListedInTheTab() {
        // Counts the registered blocks and items whose key is in the super_tools namespace.
        long blocks = BuiltInRegistries.BLOCK.stream().filter(b -> BuiltInRegistries.BLOCK.getKey(b).getNamespace().equals("super_tools")).count();
        long items = BuiltInRegistries.ITEM.stream().filter(i -> BuiltInRegistries.ITEM.getKey(i).getNamespace().equals("super_tools")).count();
        assertEquals(6, blocks);
        assertEquals(55, items);
        for (var block : List.of(SuperToolsModBlocks.SUPER_INGOT_ORE, SuperToolsModBlocks.SUPER_BLOCK, SuperToolsModBlocks.ULTRA_BLOCK,
                SuperToolsModBlocks.XRAY_ORE, SuperToolsModBlocks.SUPER_XRAY_BLOCK, SuperToolsModBlocks.XRAYBLOCK)) {
            // Each block must have a block item registered under the same id as the block.
            assertEquals(block.getId(), BuiltInRegistries.ITEM.getKey(block.get().asItem()));
        }

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("super_tools", "super_tools"));
        assertSame(SuperToolsModTabs.SUPER_TOOLS.get(), tab);
        // The contents are built here so that getDisplayItems has entries to read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<Item> listed = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // The number of distinct items shown must match the 55 registered items counted above.
        assertEquals(55, listed.stream().distinct().count());
        // Fixes the tab order: the first five entries, entries 10 and 11, and the last entry at
        // index 54.
        assertEquals(List.of(item("super_ingot"), item("ultra"), item("xray"), item("super_xray"), item("super_apple")), listed.subList(0, 5));
        assertEquals(List.of(item("xray_ore"), item("super_block")), listed.subList(10, 12));
        assertEquals(item("superxraypaxel"), listed.get(54));
        assertTrue(tab.getIconItem().is(item("super_ingot")));
    }

    @Test
    void paxelModeRuleIsRegisteredAtSetupAndSettable() {
        assertNotNull(SuperToolsModGameRules.SUPERPAXELMODE);
        // A second server is started so the default of 1 is read from a fresh world, not from the
        // shared level that breakWithPaxel changes.
        ServerLevel fresh = Host.startServer().overworld();
        assertEquals(1, fresh.getGameRules().getInt(SuperToolsModGameRules.SUPERPAXELMODE));
        fresh.getGameRules().getRule(SuperToolsModGameRules.SUPERPAXELMODE).set(2, fresh.getServer());
        assertEquals(2, fresh.getGameRules().getInt(SuperToolsModGameRules.SUPERPAXELMODE));
    }

    @Test
    void paxelActsOnTheClickedTypeInTheCubeByMode() {
        lay();
        // Mode 0 on the ore: only that block is expected to go, with a single ore item dropped.
        // The dirt at the centre stays, because the paxel acts on the clicked type.
        breakWithPaxel(0, CLICKED.offset(0, 0, 1));
        assertSame(Blocks.AIR, blockAt(0, 0, 1));
        assertEquals(List.of(item("super_ingot_ore")), level.getEntities().stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList());
        assertSame(Blocks.DIRT, blockAt(0, 0, 0));

        lay();
        // Clicking dirt in mode 0 clears dirt 2 blocks away on every axis, e.g. (2,-2,2). It does
        // not reach (3,0,0) and leaves the stone alone.
        breakWithPaxel(0, CLICKED);
        assertSame(Blocks.AIR, blockAt(2, -2, 2));
        assertSame(Blocks.DIRT, blockAt(3, 0, 0));
        assertSame(Blocks.STONE, blockAt(1, 0, 0));

        lay();
        // Mode 1 on dirt tills the dirt within 2 blocks to farmland, e.g. (-2,2,2), but not
        // (0,-3,0), and it leaves the logs as they are.
        breakWithPaxel(1, CLICKED);
        assertSame(Blocks.FARMLAND, blockAt(-2, 2, 2));
        assertSame(Blocks.DIRT, blockAt(0, -3, 0));
        assertSame(Blocks.OAK_LOG, blockAt(0, 1, 0));
        // Clicking a log in mode 1 strips the other log of the same type above it.
        breakWithPaxel(1, CLICKED.offset(0, 1, 0));
        assertSame(Blocks.STRIPPED_OAK_LOG, blockAt(0, 2, 0));
        // A birch log lying along X checks that stripping keeps the axis, since the whole state is
        // compared, not just the block.
        BlockState sideways = Blocks.BIRCH_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X);
        level.setBlock(CLICKED.offset(0, 1, 1), sideways, 3);
        level.setBlock(CLICKED.offset(0, 2, 1), sideways, 3);
        breakWithPaxel(1, CLICKED.offset(0, 1, 1));
        assertSame(Blocks.STRIPPED_BIRCH_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), level.getBlockState(CLICKED.offset(0, 2, 1)));
        // Stone has nothing to turn into in mode 1, so the clicked stone is broken instead.
        breakWithPaxel(1, CLICKED.offset(1, 0, 0));
        assertSame(Blocks.AIR, blockAt(1, 0, 0));

        lay();
        // Mode 2 turns the dirt within 2 blocks into dirt path, e.g. (2,2,-2); stone clicked in
        // the same mode is broken.
        breakWithPaxel(2, CLICKED);
        assertSame(Blocks.DIRT_PATH, blockAt(2, 2, -2));
        breakWithPaxel(2, CLICKED.offset(1, 0, 0));
        assertSame(Blocks.AIR, blockAt(1, 0, 0));

        lay();
        // With a mode other than 0, 1 or 2, only the clicked block breaks, and (1,1,1) is left as
        // dirt.
        breakWithPaxel(7, CLICKED);
        assertSame(Blocks.DIRT, blockAt(1, 1, 1));
        assertSame(Blocks.AIR, blockAt(0, 0, 0));
    }

    @Test
    void paxelDoesNothingOnTheClient() {
        // An anonymous Level built with true, used here as the client side; onBlockStartBreak is
        // called on it directly, and the dirt next to CLICKED must be left alone.
        Level client = new Level(true) {
        };
        client.setBlock(CLICKED.offset(1, 0, 0), Blocks.DIRT.defaultBlockState(), 3);
        Player player = new LocalPlayer(client, "Alex");
        SuperToolsModItems.SUPERPAXEL.get().onBlockStartBreak(new ItemStack(SuperToolsModItems.SUPERPAXEL.get()), CLICKED, player);
        assertSame(Blocks.DIRT, client.getBlockState(CLICKED.offset(1, 0, 0)).getBlock());
    }

    @Test
    void eatingASuperFoodGivesTheEffects() {
        // Each food is eaten from a fresh player's main hand. startUsingItem is called before
        // completeUsingItem, and the stack of one is used up.
        for (String food : List.of("super_apple", "cooked_superapple", "superpook", "super_cookedbeef", "super_cookedchicken")) {
            ServerPlayer player = holding(item(food));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            player.completeUsingItem();
            assertTrue(player.getMainHandItem().isEmpty());
            // Maps each effect to its expected amplifier. The duration is chosen from the
            // amplifier: resistance at 2 lasts 1200 ticks, and the three at 3 last 2400. None of
            // the effects shows particles.
            for (var expected : Map.of(MobEffects.REGENERATION, 3, MobEffects.HEALTH_BOOST, 3, MobEffects.ABSORPTION, 3, MobEffects.DAMAGE_RESISTANCE, 2).entrySet()) {
                MobEffectInstance effect = player.getEffect(expected.getKey());
                assertEquals(expected.getValue(), effect.getAmplifier());
                assertEquals(expected.getValue() == 2 ? 1200 : 2400, effect.getDuration());
                assertFalse(effect.isVisible());
            }
        }
        // A vanilla apple eaten the same way gives no regeneration.
        ServerPlayer plain = holding(Items.APPLE);
        plain.startUsingItem(InteractionHand.MAIN_HAND);
        plain.completeUsingItem();
        assertNull(plain.getEffect(MobEffects.REGENERATION));
    }

    @Test
    void toolsLastTheirTierAndArmorSitsInItsSlot() {
        // Maps each family prefix to the item that repairs it. The super family repairs with
        // super_ingot, and the other families repair with the item of their own name.
        Map<String, String> families = Map.of("super", "super_ingot", "ultra", "ultra", "xray", "xray", "super_xray", "super_xray");
        families.forEach((family, material) -> {
            for (String tool : List.of("pickaxe", "axe", "sword", "shovel", "hoe")) {
                // The ids are built as family_tool, e.g. super_xray_hoe, and each is cast to
                // TieredItem.
                TieredItem item = (TieredItem) item(family + "_" + tool);
                // Max damage must equal the tier's uses; the tool must be repairable with the
                // family material and not with diamond.
                assertEquals(item.getTier().getUses(), item.getMaxDamage());
                ItemStack stack = new ItemStack(item);
                assertTrue(item.isValidRepairItem(stack, new ItemStack(item(material))));
                assertFalse(item.isValidRepairItem(stack, new ItemStack(Items.DIAMOND)));
            }
            ArmorItem helmet = (ArmorItem) item(family + "_armor_helmet");
            assertSame(EquipmentSlot.HEAD, helmet.getEquipmentSlot());
            assertSame(EquipmentSlot.FEET, ((ArmorItem) item(family + "_armor_boots")).getEquipmentSlot());
            // The helmet's defense is read from its material's defense map under HELMET, and it
            // must be above zero.
            assertEquals(helmet.getMaterial().value().defense().get(ArmorItem.Type.HELMET), helmet.getDefense());
            assertTrue(helmet.getDefense() > 0);
            assertTrue(helmet.isValidRepairItem(new ItemStack(helmet), new ItemStack(item(material))));
        });
        // One fixed value: the xray tier gives 37500 uses.
        assertEquals(37500, ((TieredItem) item("xray_axe")).getTier().getUses());
    }
}
