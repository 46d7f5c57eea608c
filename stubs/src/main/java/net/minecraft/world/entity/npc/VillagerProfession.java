// Stand-in for Minecraft's VillagerProfession: a villager job with the job sites it takes and its work sound.
package net.minecraft.world.entity.npc;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
        Set<Item> requestedItems, Set<Block> secondaryPoi, @Nullable SoundEvent workSound) {
    public static final VillagerProfession ARMORER = register("armorer");
    public static final VillagerProfession BUTCHER = register("butcher");
    public static final VillagerProfession CARTOGRAPHER = register("cartographer");
    public static final VillagerProfession CLERIC = register("cleric");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession FISHERMAN = register("fisherman");
    public static final VillagerProfession FLETCHER = register("fletcher");
    public static final VillagerProfession LEATHERWORKER = register("leatherworker");
    public static final VillagerProfession LIBRARIAN = register("librarian");
    public static final VillagerProfession MASON = register("mason");
    public static final VillagerProfession SHEPHERD = register("shepherd");
    public static final VillagerProfession TOOLSMITH = register("toolsmith");
    public static final VillagerProfession WEAPONSMITH = register("weaponsmith");

    /** The game's own professions: their job sites are not rebuilt. */
    private static VillagerProfession register(String name) {
        // Each also requests no items, has no secondary blocks and plays no work sound here, while
        // Minecraft gives each profession its own work sound and the farmer farmland.
        return BuiltInRegistries.VILLAGER_PROFESSION.register(ResourceLocation.fromNamespaceAndPath("minecraft", name),
                new VillagerProfession(name, site -> false, site -> false, Set.of(), Set.of(), null));
    }
}
