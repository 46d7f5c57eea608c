// Stand-in for Minecraft's StructureTemplate: a saved structure's blocks (palette states at positions), placed block by block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    /** Reads the "palette" (block "Name"s, in their default state) and the "blocks" ("pos", "state": a palette index). */
    public void load(CompoundTag tag) {
        List<BlockState> palette = tag.getList("palette", Tag.TAG_COMPOUND).stream()
                .map(entry -> BuiltInRegistries.BLOCK.get(ResourceLocation.parse(((CompoundTag) entry).getString("Name"))).defaultBlockState()).toList();
        for (Tag entry : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            ListTag pos = ((CompoundTag) entry).getList("pos", Tag.TAG_INT);
            blocks.put(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(((CompoundTag) entry).getInt("state")));
        }
    }

    /** Sets each block at offset + its position turned by the settings' rotation. */
    public boolean placeInWorld(ServerLevel level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        blocks.forEach((pos, state) -> {
            BlockPos turned = settings.getRotation().rotate(pos);
            level.setBlock(offset.offset(turned.getX(), turned.getY(), turned.getZ()), state, flags);
        });
        return !blocks.isEmpty();
    }

    public boolean m_230328_(ServerLevel level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        return placeInWorld(level, offset, pivot, settings, random, flags);
    }
}
