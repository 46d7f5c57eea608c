// Stand-in for Minecraft's BuiltInRegistries: the registries of the game's own content.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * REGISTRY here is a plain list of the registries, whereas in Minecraft it is itself a registry
 * that holds the other registries under their keys.
 */
public final class BuiltInRegistries {
    private static final ResourceLocation AIR = ResourceLocation.fromNamespaceAndPath("minecraft", "air");
    /** Defaulted: an unknown id gives air. */
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, AIR);
    public static final MappedRegistry<ArmorMaterial> ARMOR_MATERIAL = new MappedRegistry<>(Registries.ARMOR_MATERIAL, null);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT, null);
    /** Defaulted: an unknown id gives air. */
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, AIR);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.CREATIVE_MODE_TAB, null);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = new MappedRegistry<>(Registries.ENCHANTMENT, null);
    public static final MappedRegistry<Enchantment> f_256876_ = ENCHANTMENT;
    public static final MappedRegistry<PoiType> POINT_OF_INTEREST_TYPE = new MappedRegistry<>(Registries.POINT_OF_INTEREST_TYPE, null);
    public static final MappedRegistry<VillagerProfession> VILLAGER_PROFESSION = new MappedRegistry<>(Registries.VILLAGER_PROFESSION, null);
    public static final MappedRegistry<CriterionTrigger<?>> TRIGGER_TYPES = new MappedRegistry<>(Registries.TRIGGER_TYPE, null);
    /** Every registry, in the order the loader fills them. */
    public static final List<MappedRegistry<?>> REGISTRY = List.of(BLOCK, ARMOR_MATERIAL, MOB_EFFECT, ENCHANTMENT, POINT_OF_INTEREST_TYPE,
            VILLAGER_PROFESSION, ITEM, CREATIVE_MODE_TAB, TRIGGER_TYPES);

    // the game's own entries are there as soon as the registries are
    @SuppressWarnings("unused")
    private static final Object[] BOOTSTRAP = {Blocks.AIR, MobEffects.REGENERATION, Enchantments.SHARPNESS, Items.AIR,
            VillagerProfession.ARMORER};

    private BuiltInRegistries() {
    }
}
