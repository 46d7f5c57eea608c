/*
 * Finds beacons that have a complete pyramid near players and caches, per dimension, each one's
 * pyramid level and the radius configured for that level. The tick handler calls updateBeacons
 * periodically to rebuild a dimension's entries, and the phantom spawn check asks isInBeaconRange
 * against that cache. Both maps are refilled together, so after a scan they hold the same
 * positions. Until a dimension's first scan, nothing in it counts as protected.
 */
package org.obdanix.yee.beacon_anti_phantom.beacon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.obdanix.yee.beacon_anti_phantom.config.BeaconConfig;

/**
 * Holds the beacon positions and radii that the phantom spawn check reads, for each dimension.
 */
public class BeaconManager {
    private static BeaconManager instance;
    /**
     * Maps dimension to beacon position to pyramid level, from 1 to 4.
     */
    private final Map<ResourceKey<Level>, Map<BlockPos, Integer>> activeBeacons = new HashMap<>();
    /**
     * Maps dimension to beacon position to protection radius in blocks; this is the map the range
     * check walks.
     */
    private final Map<ResourceKey<Level>, Map<BlockPos, Integer>> beaconRadiusCache = new HashMap<>();
    
    private BeaconManager() {}
    
    public static BeaconManager getInstance() {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }
    
    /**
     * Rebuilds both maps of the level's dimension from scratch; other dimensions keep theirs. Each
     * player scans a 17x17 block of chunks (8 on each side), and only chunks already loaded are
     * checked.
     */
    public void updateBeacons(ServerLevel level) {
        // Replacing the maps instead of editing them drops beacons that broke, lost their pyramid
        // or left every player's scan area. Positions in overlapping scan areas are simply written
        // twice.
        Map<BlockPos, Integer> activeBeacons = new HashMap<>(), beaconRadiusCache = new HashMap<>();
        this.activeBeacons.put(level.dimension(), activeBeacons);
        this.beaconRadiusCache.put(level.dimension(), beaconRadiusCache);
        
        level.players().forEach(player -> {
            // 检查附近的信标状态
            int chunkRange = 8; // 检查8个区块范围
            int playerChunkX = player.chunkPosition().x;
            int playerChunkZ = player.chunkPosition().z;
            
            for (int x = playerChunkX - chunkRange; x <= playerChunkX + chunkRange; x++) {
                for (int z = playerChunkZ - chunkRange; z <= playerChunkZ + chunkRange; z++) {
                    // Only loaded chunks are read, so the scan never loads or generates a chunk by
                    // itself.
                    if (level.hasChunk(x, z)) {
                        LevelChunk chunk = level.getChunk(x, z);
                        chunk.getBlockEntities().forEach((pos, blockEntity) -> {
                            if (blockEntity instanceof BeaconBlockEntity beacon) {
                                // Confirms that the block itself is still a beacon, not just that
                                // a beacon block entity is listed at this position.
                                if (level.getBlockState(pos).is(Blocks.BEACON)) {
                                    int beaconLevel = getBeaconLevel(level, pos);
                                    // A beacon with no complete first layer has level 0 and gives
                                    // no protection.
                                    if (beaconLevel > 0) {
                                        activeBeacons.put(pos, beaconLevel);
                                        int radius = BeaconConfig.getInstance().getRadius(beaconLevel);
                                        beaconRadiusCache.put(pos, radius);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }
    
    /**
     * Layer y lies y blocks below the beacon and is a (2y+1) square. The level is how many layers
     * from the top are made entirely of base blocks, at most 4. For example, a full 3x3 layer over
     * a 5x5 layer with one wrong block scores 9 of 9, then 24 of 25, which gives level 1.
     */
    private int getBeaconLevel(ServerLevel level, BlockPos beaconPos) {
        // 检查信标金字塔结构来确定等级
        int level_value = 0;
        
        // 检查不同层级的方块
        for (int y = 1; y <= 4; y++) {
            int size = y * 2 + 1;
            int validBlocks = 0;
            int totalBlocks = size * size;
            
            for (int x = -y; x <= y; x++) {
                for (int z = -y; z <= y; z++) {
                    BlockPos checkPos = beaconPos.offset(x, -y, z);
                    if (isValidBeaconBase(level.getBlockState(checkPos).getBlock())) {
                        validBlocks++;
                    }
                }
            }
            
            if (validBlocks == totalBlocks) {
                level_value = y;
            } else {
                // Stops at the first incomplete layer, so complete layers beneath a gap don't
                // raise the level.
                break;
            }
        }
        
        return level_value;
    }
    
    private boolean isValidBeaconBase(Block block) {
        return block == Blocks.IRON_BLOCK || block == Blocks.GOLD_BLOCK || 
               block == Blocks.DIAMOND_BLOCK || block == Blocks.EMERALD_BLOCK || 
               block == Blocks.NETHERITE_BLOCK;
    }
    
    /**
     * Checks the beacons of the level's dimension only, by horizontal distance, so height is
     * ignored, and the edge counts as inside. For example, an offset of (12, 16) is 20 blocks away,
     * which is within a level 1 radius of 20.
     */
    public boolean isInBeaconRange(ServerLevel level, BlockPos pos) {
        // An unscanned dimension yields an empty map and so returns false. Otherwise beacons are
        // tried in map order, and the first one in reach ends the loop.
        for (Map.Entry<BlockPos, Integer> entry : beaconRadiusCache.getOrDefault(level.dimension(), Map.of()).entrySet()) {
            BlockPos beaconPos = entry.getKey();
            int radius = entry.getValue();
            
            double distance = Math.sqrt(
                Math.pow(pos.getX() - beaconPos.getX(), 2) +
                Math.pow(pos.getZ() - beaconPos.getZ(), 2)
            );
            
            if (distance <= radius) {
                return true;
            }
        }
        return false;
    }
    
    public Map<BlockPos, Integer> getActiveBeacons(ServerLevel level) {
        return new HashMap<>(activeBeacons.getOrDefault(level.dimension(), Map.of()));
    }
    
    public int getBeaconRadius(ServerLevel level, BlockPos beaconPos) {
        // A result of 0 means the position isn't a cached beacon in this dimension.
        return beaconRadiusCache.getOrDefault(level.dimension(), Map.of()).getOrDefault(beaconPos, 0);
    }
}
