/*
 * Declares the enchanter job-site point of interest and villager profession on deferred registers.
 * The profession's predicates compare against ENCHANTER_POI lazily, so the POI must be registered
 * before the profession is used. register has to receive the mod event bus early in setup for
 * either entry to resolve.
 */
package org.obdanix.yee.exchanted_book.villager;

import com.google.common.collect.ImmutableSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModVillagers {
    /**
     * Both registers write under the exchanted_book namespace.
     */
    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "exchanted_book");
    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "exchanted_book");

    /**
     * The POI accepts every block state of Blocks.f_50201_ and uses 1 ticket with a valid range of
     * 1.
     */
    public static final RegistryObject<PoiType> ENCHANTER_POI = POI_TYPES.register("enchanter",
            () -> new PoiType(ImmutableSet.copyOf(Blocks.f_50201_.m_49965_().m_61056_()),
                    1, 1));

    /**
     * The same POI predicate is used for both the held and the acquirable job site, and the
     * requested-item and secondary-POI sets are empty.
     */
    public static final RegistryObject<VillagerProfession> ENCHANTER = VILLAGER_PROFESSIONS.register("enchanter",
            () -> new VillagerProfession("enchanter",
                    x -> x.get() == ENCHANTER_POI.get(), x -> x.get() == ENCHANTER_POI.get(),
                    ImmutableSet.of(), ImmutableSet.of(), SoundEvents.f_12571_));

    /**
     * Until both registers are attached to the bus, any get() on ENCHANTER or ENCHANTER_POI fails,
     * including the check in ModSetup.
     */
    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
        VILLAGER_PROFESSIONS.register(eventBus);
    }
}
