/*
 * Boots Host in game-beacon with the config file deleted and keeps the stderr text of boot and of
 * server start. It then checks the beacon code end to end: phantom spawns refused inside an active
 * beacon's radius, the active-beacon map rebuilt around players every hundred ticks and kept per
 * dimension, radii read from the JSON config, particles ringing each area, and the startup log
 * lines. The tests share the server, the BeaconManager and BeaconConfig singletons and the config
 * file, so the test that changes radii puts them back.
 */
package org.obdanix.yee.beacon_anti_phantom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.beacon_anti_phantom.beacon.BeaconManager;
import org.obdanix.yee.beacon_anti_phantom.config.BeaconConfig;
import org.obdanix.yee.beacon_anti_phantom.config.ConfigManager;
import org.obdanix.yee.host.Host;

class BeaconAntiPhantomTest {
    /** Relative to the working directory, which is target/. */
    private static final Path CONFIG = Path.of("config/beacon_anti_phantom.json");
    /**
     * Layer y takes BASES[y % 5], so layers 1 to 5 are gold, diamond, emerald, netherite and iron,
     * mixing block kinds within one pyramid.
     */
    private static final Block[] BASES = {Blocks.IRON_BLOCK, Blocks.GOLD_BLOCK, Blocks.DIAMOND_BLOCK, Blocks.EMERALD_BLOCK, Blocks.NETHERITE_BLOCK};
    private static String bootLog;
    private static String startLog;

    @BeforeAll
    static void start() throws IOException {
        // With no file present, the boot writes the defaults and logs that it created them, which
        // radiiComeFromTheConfigFile checks.
        Files.deleteIfExists(CONFIG);
        bootLog = log(() -> Host.boot(Path.of("game-beacon")));
        startLog = log(Host::startServer);
    }

    private static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Everything written to System.err while action runs goes into out; the finally restores
        // the real stream even if action throws, so a failure cannot leave later output captured.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        // The captured text is echoed to the real stream so it still shows in the test output.
        err.print(out);
        return out.toString();
    }

    /** A fresh level with a player standing at x, z. */
    private static ServerLevel level(int x, int z) {
        ServerLevel level = Host.startServer().overworld();
        // A player is needed because the rebuild only takes in beacons near one: the far beacon in
        // the rebuild test enters the map only once a second player stands by it.
        spawn(level, new ServerPlayer(level.getServer(), level, "Steve"), x, 64, z);
        return level;
    }

    private static boolean spawn(ServerLevel level, Entity entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        return level.addFreshEntity(entity);
    }

    /** A beacon at pos over the given number of full layers, each of one base block. */
    private static BlockPos beacon(ServerLevel level, int x, int z, int layers) {
        BlockPos pos = new BlockPos(x, 64, z);
        level.setBlockAndUpdate(pos, Blocks.BEACON.defaultBlockState());
        for (int y = 1; y <= layers; y++) {
            // Layer y is the (2y+1)-wide square y blocks under the beacon; three layers give 3×3
            // at y 63, 5×5 at 62 and 7×7 at 61.
            for (int dx = -y; dx <= y; dx++) {
                for (int dz = -y; dz <= y; dz++) {
                    level.setBlockAndUpdate(pos.offset(dx, -y, dz), BASES[y % BASES.length].defaultBlockState());
                }
            }
        }
        return pos;
    }

    /** Ticks until the next rebuild has taken place; answers the ticks it took. */
    private static int tickToRebuild(ServerLevel level) {
        // Snapshots the map before each tick and stops at the first tick that changes it, so a
        // rebuild that produces an identical map goes unseen and the loop runs on to the 100-tick
        // error.
        for (int ticks = 1; ticks <= 100; ticks++) {
            Map<BlockPos, Integer> before = BeaconManager.getInstance().getActiveBeacons(level);
            level.getServer().tickServer();
            if (!before.equals(BeaconManager.getInstance().getActiveBeacons(level))) {
                return ticks;
            }
        }
        throw new AssertionError("no rebuild in 100 ticks");
    }

    @Test
    void phantomsWithinAnActiveBeaconsRadiusAreKeptOut() {
        ServerLevel level = level(0, 0);
        // One layer makes a level-1 beacon, whose default radius is 20.
        beacon(level, 0, 0, 1);
        tickToRebuild(level);

        Entity edge = EntityType.PHANTOM.create(level);
        Entity outside = EntityType.PHANTOM.create(level);
        Entity piglin = EntityType.PIGLIN.create(level);
        // Measured from the beacon's block centre (0.5, 0.5), this phantom is 12 and 16 blocks off
        // horizontally, exactly 20, and is refused although it is 136 blocks higher; the next one
        // is 12 and 17 off, about 20.8, and is let in.
        assertFalse(spawn(level, edge, 12.5, 200, 16.5));
        assertTrue(spawn(level, outside, 12.5, 64, 17.5));
        // The piglin standing at the beacon shows that only phantoms are kept out.
        assertTrue(spawn(level, piglin, 0, 64, 0));
        // Index 0 holds Steve, and the refused phantom never joined the list, so the two accepted
        // entities follow him.
        assertEquals(List.of(outside, piglin), level.getEntities().subList(1, 3));
    }

    @Test
    void everyHundredthTickRebuildsTheBeaconsNearEachPlayer() {
        ServerLevel level = level(0, 0);
        BlockPos one = beacon(level, 0, 0, 1);
        BlockPos two = beacon(level, 32, 0, 2);
        BlockPos three = beacon(level, 64, 0, 3);
        BlockPos four = beacon(level, 96, 0, 5);
        // Taking out one block of the second layer leaves only the first layer full, so gap counts
        // as level 1.
        BlockPos gap = beacon(level, 0, 32, 3);
        level.setBlockAndUpdate(gap.offset(2, -2, 2), Blocks.AIR.defaultBlockState());
        // Zero layers over a stone square: stone is not a base block, so this beacon is absent
        // from the map.
        BlockPos stone = beacon(level, 32, 32, 0);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.setBlockAndUpdate(stone.offset(dx, -1, dz), Blocks.STONE.defaultBlockState());
            }
        }
        BlockPos noBeaconBlock = beacon(level, 64, 32, 2);
        // The beacon block is replaced by iron while a BeaconBlockEntity is put straight into
        // chunk (4, 2), the one holding x 64 and z 32; the map still leaves this position out.
        level.setBlockAndUpdate(noBeaconBlock, Blocks.IRON_BLOCK.defaultBlockState());
        level.getChunk(4, 2).getBlockEntities().put(noBeaconBlock, new BeaconBlockEntity(noBeaconBlock, Blocks.BEACON.defaultBlockState()));
        // At 144 blocks from Steve, this beacon stays out of the map until a player stands near
        // it.
        BlockPos far = beacon(level, 144, 0, 1);

        tickToRebuild(level);
        BeaconManager beacons = BeaconManager.getInstance();
        // Five full layers are capped at level 4, and gap's broken second layer gives level 1.
        assertEquals(Map.of(one, 1, two, 2, three, 3, four, 4, gap, 1), beacons.getActiveBeacons(level));
        // Each radius is the config value for the beacon's level: 20, 30, 40 and 50 by default.
        assertEquals(List.of(20, 30, 40, 50), List.of(one, two, three, four).stream().map(pos -> beacons.getBeaconRadius(level, pos)).toList());

        spawn(level, new ServerPlayer(level.getServer(), level, "Alex"), 144, 64, 0);
        level.setBlockAndUpdate(one, Blocks.AIR.defaultBlockState());
        // tickToRebuild last returned on a rebuild tick, so exactly 100 ticks pass before the next
        // one, which drops the removed beacon and adds far beside Alex.
        assertEquals(100, tickToRebuild(level));
        assertEquals(Map.of(two, 2, three, 3, four, 4, gap, 1, far, 1), beacons.getActiveBeacons(level));
    }

    @Test
    void eachDimensionKeepsItsOwnBeacons() {
        ServerLevel level = level(0, 0);
        beacon(level, -32, 0, 2);
        // A second level for the nether on the same server; its rebuilds must leave the
        // overworld's beacons alone.
        ServerLevel nether = new ServerLevel(level.getServer(), Level.NETHER);
        tickToRebuild(level);
        // These are the overworld beacon's coordinates, but the nether has no beacon there, so the
        // phantom is let in.
        assertTrue(spawn(nether, EntityType.PHANTOM.create(nether), -32, 64, 0));
        for (int tick = 0; tick < 100; tick++) {
            // Posting the end-of-tick event for the nether 100 times drives its tick handling
            // without ticking the overworld.
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(nether));
        }
        // The overworld beacon still refuses phantoms, so the nether's rebuild did not clear the
        // overworld's entry.
        assertFalse(spawn(level, EntityType.PHANTOM.create(level), -32, 64, 0));
    }

    @Test
    void radiiComeFromTheConfigFile() throws IOException {
        assertTrue(bootLog.contains("Created default configuration file at config/beacon_anti_phantom.json"));
        assertEquals(Map.of("level_1", 20, "level_2", 30, "level_3", 40, "level_4", 50),
                new Gson().fromJson(Files.readString(CONFIG), ConfigManager.ConfigData.class).beaconRadius);
        BeaconConfig config = BeaconConfig.getInstance();
        try {
            // A partial file: the listed levels change, unlisted ones keep their previous values,
            // and keys not of the level_N form are logged and skipped.
            Files.writeString(CONFIG, "{\"beaconRadius\": {\"level_1\": 25, \"level_3\": 45, \"level_x\": 7, \"size\": 9}}");
            String loadLog = log(ConfigManager::loadConfig);
            assertTrue(loadLog.contains("Invalid level key in config: level_x") && loadLog.contains("Invalid level key in config: size"));
            assertEquals(Map.of(1, 25, 2, 30, 3, 45, 4, 50), config.getAllRadius());

            // A truncated file fails to parse; the error is logged and every radius keeps the
            // value loaded before.
            Files.writeString(CONFIG, "{\"beaconRadius\": {\"level_1\": 99,");
            assertTrue(log(ConfigManager::loadConfig).contains("Failed to load configuration"));
            assertEquals(Map.of(1, 25, 2, 30, 3, 45, 4, 50), config.getAllRadius());
        } finally {
            config.setRadius(1, 20);
            config.setRadius(3, 40);
        }
    }

    @Test
    void particlesMarkTheEdgeOfEachProtectedArea() {
        ServerLevel level = level(0, 0);
        beacon(level, 0, 0, 2);
        tickToRebuild(level);
        // Drops the particles recorded so far, so the count covers only the next 20 ticks; twenty
        // consecutive counter values always hold exactly one multiple of 20, so exactly one
        // showing falls in them.
        level.sentParticles.clear();
        for (int tick = 0; tick < 20; tick++) {
            level.getServer().tickServer();
        }
        // Two layers give level 2 and radius 30, and ceil(2π·30/2) = ceil(94.25) = 95 points, one
        // per two blocks of circumference.
        int points = (int) Math.ceil(2 * Math.PI * 30 / 2.0);
        assertEquals(points, level.sentParticles.size());
        level.sentParticles.forEach(sent -> {
            assertEquals(ParticleTypes.END_ROD, sent.type());
            // Points sit at the beacon's y of 64 plus 0.5.
            assertEquals(64.5, sent.y());
            // Each point lies 30 from the block centre (0.5, 0.5), to within 1e-9.
            assertEquals(30, Math.hypot(sent.x() - 0.5, sent.z() - 0.5), 1e-9);
        });
        // No two points share a position, so a ring with the right count but repeated points fails
        // here.
        assertEquals(points, level.sentParticles.stream().map(sent -> List.of(sent.x(), sent.z())).distinct().count());
    }

    @Test
    void startLogsThePlatformTheRadiiAndTheActivation() {
        assertTrue(bootLog.contains("Hello from Common init on NeoForge! we are currently in a development environment!"));
        assertTrue(bootLog.contains("Hello to beacon_anti_phantom"));
        for (int level = 1; level <= 4; level++) {
            // Level n's default radius is 10 + 10n, for example 40 for level 3.
            assertTrue(bootLog.contains("Level " + level + " beacon radius: " + (10 + 10 * level) + " blocks"));
        }
        assertTrue(startLog.contains("Beacon Anti-Phantom mod is now active on server!"));
    }
}
