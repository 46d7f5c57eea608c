// Stand-in for Minecraft's LevelResource: a place in the world's folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");
    public static final LevelResource f_78182_ = ROOT;
    public static final LevelResource f_78180_ = DATAPACK_DIR;
}
