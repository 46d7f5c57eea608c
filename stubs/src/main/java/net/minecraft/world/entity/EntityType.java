// Stand-in for Minecraft's EntityType: an entity kind by its id, its spawn group, its living kinds' health, and how to make one.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<Piglin> PIGLIN = new EntityType<>("piglin", Piglin::new, MobCategory.MONSTER, 16);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, MobCategory.MISC, 20);
    /**
     * Item and experience orb kinds cannot be made here, because they have no factory; the game's
     * own types make both on request.
     */
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null, MobCategory.MISC, 0);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>("experience_orb", null, MobCategory.MISC, 0);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", Arrow::new, MobCategory.MISC, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("fishing_bobber", null, MobCategory.MISC, 0);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, MobCategory.MONSTER, 20);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>("skeleton", Skeleton::new, MobCategory.MONSTER, 20);
    public static final EntityType<Stray> STRAY = new EntityType<>("stray", Stray::new, MobCategory.MONSTER, 20);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = new EntityType<>("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 20);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", Creeper::new, MobCategory.MONSTER, 20);
    public static final EntityType<Phantom> PHANTOM = new EntityType<>("phantom", Phantom::new, MobCategory.MONSTER, 20);
    public static final EntityType<Shulker> SHULKER = new EntityType<>("shulker", Shulker::new, MobCategory.MONSTER, 30);
    public static final EntityType<Warden> WARDEN = new EntityType<>("warden", Warden::new, MobCategory.MONSTER, 500);
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 200);
    /**
     * Cows here are plain anonymous Mob objects, not instances of the game's Cow class.
     */
    public static final EntityType<Mob> COW = new EntityType<>("cow", (type, level) -> new Mob(type, level) {
    }, MobCategory.CREATURE, 10);
    public static final EntityType<WitherBoss> WITHER = new EntityType<>("wither", WitherBoss::new, MobCategory.MONSTER, 300);
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = new EntityType<>("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0);

    private final String name;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float maxHealth;

    private EntityType(String name, EntityFactory<T> factory, MobCategory category, float maxHealth) {
        this.name = name;
        this.factory = factory;
        this.category = category;
        this.maxHealth = maxHealth;
        BY_ID.put("minecraft:" + name, this);
    }

    /** The kind by its id ("minecraft:creeper" or "creeper"). */
    public static Optional<EntityType<?>> byString(String id) {
        return Optional.ofNullable(BY_ID.get(id.contains(":") ? id : "minecraft:" + id));
    }

    /** Null for a kind the game does not make on request (a player, a dropped item). */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }

    public MobCategory getCategory() {
        return category;
    }

    /** A living entity's health when it is made. */
    public float getMaxHealth() {
        // The game's entity types hold no health; it reads a kind's health from that kind's
        // default attributes.
        return maxHealth;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
