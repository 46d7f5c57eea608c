/*
 * Boots one shared game server over a fresh world directory and checks the lucky block end to end:
 * its registration and random placement value, breaks by a player or by a redstone signal that run
 * effects listed in data pack JSON, the default pack the mod writes, structures named by a lucky
 * JSON, and the replies of test_codec. Tests put files into a pack named "test" through write,
 * reload resources so the server sees them, then place and break lucky blocks through the helpers.
 * After each test every pack but the default is deleted and resources are reloaded, but blocks and
 * entities left in the level carry over between tests.
 */
package org.obdanix.yee.luckyblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;
import org.obdanix.yee.luckyblocks.api.BaseLuckyBlock;

class LuckyblocksTest {
    /**
     * Relative to the working directory; every test and the second server in the default-pack test
     * use this one world folder.
     */
    private static final Path WORLD = Path.of("game-luckyblocks/world");
    private static final Path DEFAULT_FUNCTIONS = WORLD.resolve("datapacks/lucky_blocks/data/luckyblocks/lucky_functions/lucky_functions.json");
    /**
     * Started once in start and shared by all tests, so test order can leave blocks, players and
     * entities behind.
     */
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void start() throws IOException {
        // Removes any earlier run's world, so the default pack and the level start fresh.
        delete(WORLD);
        Host.boot(Path.of("game-luckyblocks"));
        server = Host.startServer();
        // the default pack, written as the server started, is read from now on
        server.reloadResources();
        level = server.overworld();
    }

    /** Each test's data packs go; the default one stays. */
    @AfterEach
    void dropPacks() throws IOException {
        try (Stream<Path> packs = Files.list(WORLD.resolve("datapacks"))) {
            // Path.endsWith compares whole name elements, so only a folder named exactly
            // lucky_blocks is kept; the "test" pack from write is removed.
            for (Path pack : packs.filter(pack -> !pack.endsWith("lucky_blocks")).toList()) {
                delete(pack);
            }
        }
        // Makes the server forget the deleted packs' functions, loot tables and structures before
        // the next test.
        server.reloadResources();
    }

    private static void delete(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> walk = Files.walk(path)) {
                // Reverse order visits children before their parents, so each folder is empty when
                // it is deleted; File.delete reports failure only by returning false, which is
                // ignored here.
                walk.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
    }

    /** Writes a file into the world's data pack "test" (data/<path>). */
    private static void write(String path, byte[] content) throws IOException {
        // Nothing written here takes effect until the server reloads resources, which is why each
        // test calls reloadResources after its writes.
        Path file = WORLD.resolve("datapacks/test/data/" + path);
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        // Rewritten on every call so the folder is a valid pack even when it was just recreated
        // after dropPacks.
        Files.writeString(WORLD.resolve("datapacks/test/pack.mcmeta"), "{}");
    }

    /** A gzipped structure template of one block at x y z. */
    private static byte[] template(String block, int x, int y, int z) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bytes are read only after the try block closes the stream, which finishes the gzip
        // data; reading them earlier would give an incomplete stream.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeByte(10);
            out.writeUTF("");
            out.writeByte(9);
            out.writeUTF("palette");
            out.writeByte(10);
            out.writeInt(1);
            out.writeByte(8);
            out.writeUTF("Name");
            out.writeUTF(block);
            out.writeByte(0);
            out.writeByte(9);
            out.writeUTF("blocks");
            out.writeByte(10);
            out.writeInt(1);
            out.writeByte(9);
            out.writeUTF("pos");
            out.writeByte(3);
            out.writeInt(3);
            out.writeInt(x);
            out.writeInt(y);
            out.writeInt(z);
            out.writeByte(3);
            out.writeUTF("state");
            out.writeInt(0);
            out.writeByte(0);
            out.writeByte(0);
        }
        return bytes.toByteArray();
    }

    private static Block luckyBlock() {
        // Looked up by name on each call, so it returns whatever the registry holds under
        // luckyblocks:lucky_block.
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("luckyblocks", "lucky_block"));
    }

    private static BlockState lucky(int value) {
        // setValue throws IllegalArgumentException for a value the LUCKY property does not allow;
        // the tests use 10 to 80.
        return luckyBlock().defaultBlockState().setValue(BaseLuckyBlock.LUCKY, value);
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        // Built straight on the server with no network connection, standing at the centre of block
        // 0, 64, 0.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        player.setPos(0.5, 64, 0.5);
        server.overworld().addFreshEntity(player);
        return player;
    }

    /** The player breaks a lucky block of that value at the position. */
    private static void breakLucky(ServerPlayer player, BlockPos pos, int value) {
        // Flag 3 updates neighbours and sends the change to clients; destroyBlock then breaks it
        // as this player, so both the break event and the block's own hook see a player.
        player.serverLevel().setBlock(pos, lucky(value), 3);
        player.gameMode.destroyBlock(pos);
    }

    /** The entities of the kind standing exactly there. */
    private static long count(ServerLevel level, Class<?> kind, double x, double y, double z) {
        // Compares doubles exactly, which works because effects spawn at block centres, e.g. 3.5,
        // 64.5, 3.5 for the block at 3, 64, 3.
        return level.getEntities().stream().filter(entity -> kind.isInstance(entity) && entity.getX() == x && entity.getY() == y && entity.getZ() == z).count();
    }

    private static int count(ServerPlayer player, Item item) {
        // Sums the main inventory list only, so armour and offhand slots are not counted.
        return player.getInventory().items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void theLuckyBlockIsRegisteredAndPlacedWithARandomLuckyValue() {
        BlockItem item = (BlockItem) BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("luckyblocks", "lucky_block"));
        assertTrue(luckyBlock() instanceof BaseLuckyBlock);
        assertSame(luckyBlock(), item.getBlock());
        // Reseeding the level's random makes placement deterministic: the expected value is the
        // first nextInt(201) of a new source with that seed, so LUCKY comes from the first draw
        // and lies in 0 to 200.
        for (long seed : new long[] {1, 2}) {
            level.getRandom().setSeed(seed);
            ItemStack stack = new ItemStack(item);
            // Seeds 1 and 2 give x 10 and 20, so the two placements never share a block.
            BlockPos pos = new BlockPos(10 * (int) seed, 64, 100);
            item.place(new BlockPlaceContext(level, stack, pos));
            assertEquals(RandomSource.create(seed).nextInt(201), level.getBlockState(pos).getValue(BaseLuckyBlock.LUCKY));
            // Placing consumes the stack's single item.
            assertTrue(stack.isEmpty());
        }
    }

    @Test
    void aPlayersBreakRunsOneMatchingEntryByBothPaths() throws IOException {
        write("t/lucky_functions/test.json", """
                {"functions": [
                  {"lucky_range": {"min": 10, "max": 10}, "effects": [{"type": "function", "id": "t:gifts", "count": {"min": 2, "max": 2}}]},
                  {"lucky_range": {"min": 11, "max": 11}, "enabled": false, "effects": [{"type": "loot_table", "id": "t:gems"}]},
                  {"lucky_range": {"min": 20, "max": 30}, "effects": [{"type": "loot_table", "id": "t:gems"}]},
                  {"lucky_range": {"min": 40, "max": 40}, "effects": [{"type": "structure", "id": "t:hut"}]}
                ]}""".getBytes());
        write("t/functions/gifts.mcfunction", "# gifts\ngive @s minecraft:diamond 1\nnot_a_command\nsummon minecraft:creeper ~ ~ ~\n".getBytes());
        write("t/loot_tables/gems.json", """
                {"pools": [{"rolls": 1, "entries": [{"type": "minecraft:item", "name": "minecraft:emerald",
                  "functions": [{"function": "minecraft:set_count", "count": 3}]}]}]}""".getBytes());
        write("t/structures/hut.nbt", template("minecraft:gold_block", 0, 1, 0));
        server.reloadResources();
        ServerPlayer player = player(server, "breaker");
        BlockPos pos = new BlockPos(3, 64, 3);

        // System.err is redirected so the failing command's message can be counted, and restored
        // in finally so a thrown break cannot leave it redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            breakLucky(player, pos, 10);
        } finally {
            System.setErr(err);
        }
        // the event handler and the block's hook each run the function twice; the failing line is printed and the rest runs
        assertEquals(4, count(player, Items.DIAMOND));
        // A split limit of -1 keeps trailing empty parts, so parts minus one equals the number of
        // occurrences even when the message ends the text.
        assertEquals(4, printed.toString().split("Unknown or incomplete command: not_a_command", -1).length - 1);
        // The creepers appear at the block's centre rather than at the player's 0.5, 64, 0.5, so
        // the function runs at the broken block.
        assertEquals(4, count(level, Creeper.class, 3.5, 64.5, 3.5));
        assertTrue(level.getBlockState(pos).isAir());

        // Value 11 matches only the disabled entry and 31 lies just outside 20 to 30, so neither
        // gives emeralds.
        breakLucky(player, pos, 11);
        breakLucky(player, pos, 31);
        assertEquals(0, count(player, Items.EMERALD));
        breakLucky(player, pos, 20);
        breakLucky(player, pos, 30);
        // Both range ends count; 12 emeralds from two breaks is 6 per break, the 3-emerald loot
        // table run twice, once by each path.
        assertEquals(12, count(player, Items.EMERALD));

        breakLucky(player, pos, 40);
        // The template's block at offset 0, 1, 0 lands at pos.above(), so the structure's origin
        // is the broken block.
        assertTrue(level.getBlockState(pos.above()).is(Blocks.GOLD_BLOCK));
    }

    @Test
    void aRedstoneSignalRunsAnEffectWithoutAPlayerAndUsesTheBlockUp() throws IOException {
        write("t/lucky_functions/test.json", """
                {"functions": [{"lucky_range": {"min": 60, "max": 60}, "effects": [{"type": "loot_table", "id": "t:gems"}]}]}""".getBytes());
        write("t/loot_tables/gems.json", """
                {"pools": [{"rolls": 2, "entries": [{"type": "minecraft:item", "name": "minecraft:emerald"}]}]}""".getBytes());
        server.reloadResources();
        BlockPos pos = new BlockPos(20, 64, 20);
        level.setBlock(pos, lucky(60), 3);
        // A neighbour update with no power must not trigger the block; the assertion after it
        // checks that nothing dropped.
        level.setBlockAndUpdate(pos.offset(-1, 0, 0), Blocks.STONE.defaultBlockState());
        assertEquals(0, count(level, ItemEntity.class, 20.5, 64.5, 20.5));
        level.setBlockAndUpdate(pos.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState());
        // A further neighbour update after the redstone block; the exact count of 2 shows the
        // block, already gone, does not fire again.
        level.setBlockAndUpdate(pos.offset(0, 0, 1), Blocks.STONE.defaultBlockState());
        // the loot drops at the block, once: two rolls of one emerald
        assertEquals(2, level.getEntities().stream().filter(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.EMERALD)
                && entity.getX() == 20.5 && entity.getY() == 64.5 && entity.getZ() == 20.5).count());
        assertTrue(level.getBlockState(pos).isAir());
    }

    @Test
    void eachStartWritesTheDefaultPackWhichDrivesBreaksAfterAReload() throws IOException {
        Path rare = WORLD.resolve("datapacks/lucky_blocks/data/luckyblocks/functions/lucky/good/rare.mcfunction");
        // Overwrites a default file so the next start can be seen restoring it.
        Files.writeString(rare, "say changed");
        // A second server on the same world folder; it is the one queried and reloaded below.
        MinecraftServer started = Host.startServer();
        assertTrue(Files.readString(rare).endsWith("give @p diamond 5\n"));
        // strict JSON
        assertEquals(1, new Gson().getAdapter(JsonObject.class).fromJson(Files.readString(DEFAULT_FUNCTIONS)).getAsJsonArray("functions").size());
        for (String file : List.of("pack.mcmeta", "data/luckyblocks/functions/lucky/bad/explosion.mcfunction",
                "data/luckyblocks/loot_tables/lucky/good/rare.json")) {
            assertTrue(Files.exists(WORLD.resolve("datapacks/lucky_blocks").resolve(file)), file);
        }
        started.reloadResources();
        ServerPlayer player = player(started, "lucky");
        breakLucky(player, new BlockPos(0, 64, 5), 80);
        assertEquals(10, count(player, Items.DIAMOND));
        // Two rockets one block above the broken block's centre, i.e. 0.5, 65.5, 5.5 for the block
        // at 0, 64, 5.
        assertEquals(2, count(started.overworld(), FireworkRocketEntity.class, 0.5, 65.5, 5.5));
    }

    @Test
    void anEmptyLoadWritesTheLoadersDefaultOnce() throws IOException {
        // Kept so the default file can be put back at the end for later tests.
        String generated = Files.readString(DEFAULT_FUNCTIONS);
        Files.delete(DEFAULT_FUNCTIONS);
        // With the pack's metadata and function file gone, the reload loads no lucky functions.
        Files.delete(WORLD.resolve("datapacks/lucky_blocks/pack.mcmeta"));
        server.reloadResources();
        ServerPlayer player = player(server, "empty");
        breakLucky(player, new BlockPos(5, 64, 9), 50);
        // The written default is compact JSON with no spaces, covering the whole value range 0 to
        // 200.
        assertTrue(Files.readString(DEFAULT_FUNCTIONS).contains("\"min\":0,\"max\":200"));
        assertTrue(Files.readString(DEFAULT_FUNCTIONS).contains("lucky_example:effects/diamond"));
        // the pack is read at once
        assertTrue(server.getResourceManager().getResource(ResourceLocation.fromNamespaceAndPath("luckyblocks", "lucky_functions/lucky_functions.json")).isPresent());

        Files.delete(DEFAULT_FUNCTIONS);
        breakLucky(player, new BlockPos(5, 64, 9), 50);
        // A second empty break does not write the file again.
        assertFalse(Files.exists(DEFAULT_FUNCTIONS));
        Files.writeString(DEFAULT_FUNCTIONS, generated);
    }

    @Test
    void aLuckyJsonInTheDataPlacesItsStructureWhereALuckyBlockBreaks() throws IOException {
        write("luckyblocks/luckyjson/lucky.json", "{\"Lucky\": {\"Struct\": [{\"name\": \"tower\"}]}}".getBytes());
        write("luckyblocks/structures/tower.nbt", template("minecraft:iron_block", 1, 1, 0));
        server.reloadResources();
        ServerPlayer player = player(server, "miner");
        BlockPos pos = new BlockPos(30, 64, 30);
        level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        // A plain stone break must not place the lucky JSON's structure.
        player.gameMode.destroyBlock(pos);
        assertTrue(level.getBlockState(pos.offset(1, 1, 0)).isAir());
        breakLucky(player, pos, 50);
        // The tower's block at offset 1, 1, 0 appears relative to the broken lucky block.
        assertTrue(level.getBlockState(pos.offset(1, 1, 0)).is(Blocks.IRON_BLOCK));

        // Called directly to remove the test pack and reload; the next break then places nothing,
        // so the structure list is read from the loaded data and not kept after the reload.
        dropPacks();
        BlockPos other = new BlockPos(40, 64, 40);
        breakLucky(player, other, 50);
        assertTrue(level.getBlockState(other.offset(1, 1, 0)).isAir());
    }

    @Test
    void testCodecSucceedsForALoadedPositionAndOneEntity() {
        // A second player makes @e match more than one entity.
        player(server, "second");
        List<String> said = new ArrayList<>();
        // withSource routes the command's feedback into said, so its messages can be checked in
        // order.
        CommandSourceStack source = player(server, "tester").createCommandSourceStack().withSource(message -> said.add(message.getString()));
        level.setBlock(new BlockPos(1, 64, 1), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(1, server.getCommands().performPrefixedCommand(source, "/test_codec 1 64 1 @s"));
        // A successful run returns 1 and sends no message.
        assertEquals(List.of(), said);
        assertEquals(0, server.getCommands().performPrefixedCommand(source, "/test_codec 100000 64 0 @s"));
        assertEquals(0, server.getCommands().performPrefixedCommand(source, "/test_codec ~ ~ ~ @e"));
        // Only the two failing calls speak, in call order; each returns 0.
        assertEquals(List.of("That position is not loaded", "Only one entity is allowed, but the provided selector allows more than one"), said);
    }
}
