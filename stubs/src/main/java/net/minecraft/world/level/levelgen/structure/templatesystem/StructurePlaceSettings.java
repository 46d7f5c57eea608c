// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed (its rotation; no processors are rebuilt).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;

    public Rotation getRotation() {
        return rotation;
    }

    public StructurePlaceSettings setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /** Only NONE is known here. */
    public StructurePlaceSettings setMirror(Mirror mirror) {
        return this;
    }

    /** No processor rolls here. */
    public StructurePlaceSettings setRandom(RandomSource random) {
        return this;
    }

    /** A template's entities are not placed here either way. */
    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) {
        return this;
    }

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        return setRotation(rotation);
    }

    public StructurePlaceSettings m_74377_(Mirror mirror) {
        return setMirror(mirror);
    }

    public StructurePlaceSettings m_230324_(RandomSource random) {
        return setRandom(random);
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        return setIgnoreEntities(ignoreEntities);
    }
}
