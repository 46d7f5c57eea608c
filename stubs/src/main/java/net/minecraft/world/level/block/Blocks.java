// Stand-in for Minecraft's Blocks: the game's own blocks that the parts name.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block BEACON = new BeaconBlock();
    public static final Block DIAMOND_BLOCK = new Block();
    public static final Block EMERALD_BLOCK = new Block();
    public static final Block GOLD_BLOCK = new Block();
    public static final Block IRON_BLOCK = new Block();
    public static final Block NETHERITE_BLOCK = new Block();

    private Blocks() {
    }
}
