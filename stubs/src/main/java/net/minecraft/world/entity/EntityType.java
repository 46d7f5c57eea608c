// Stand-in for Minecraft's EntityType: an entity kind and how to make one.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Phantom> PHANTOM = new EntityType<>("phantom", Phantom::new);
    public static final EntityType<Piglin> PIGLIN = new EntityType<>("piglin", Piglin::new);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = new EntityType<>("wither_skeleton", WitherSkeleton::new);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null);

    private final String name;
    private final EntityFactory<T> factory;

    private EntityType(String name, EntityFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
