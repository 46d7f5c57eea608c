/*
 * Gathers the mod's enchantments into one DeferredRegister under the exchanted_book namespace,
 * each entry pairing a registry path with a constructor reference. The RegistryObject fields are
 * only handles until register attaches the register to the mod event bus and Forge fires
 * registration; resolving them earlier fails. The constructors run at that point, not when this
 * class loads.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    /**
     * The namespace literal must stay equal to Exchanted_book.MODID, which holds the same string,
     * or the ids would fall into a different namespace.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "exchanted_book");

    /**
     * Each path must be unique within the register and becomes an id such as
     * exchanted_book:disarm, the form EnchantmentRarity.createEnchantedBook writes into books.
     */
    public static final RegistryObject<Enchantment> DISARM = ENCHANTMENTS.register("disarm", DisarmEnchantment::new);

    public static final RegistryObject<Enchantment> HASTE = ENCHANTMENTS.register("haste", HasteEnchantment::new);
    /**
     * HASTE and SLOWSTRIKE exclude each other through their own compatibility checks, not through
     * anything here.
     */
    public static final RegistryObject<Enchantment> SLOWSTRIKE = ENCHANTMENTS.register("slowstrike", SlowstrikeEnchantment::new);

    public static final RegistryObject<Enchantment> ART_OF_EXPLOSION = ENCHANTMENTS.register("art_of_explosion", ArtOfExplosionEnchantment::new);

    public static final RegistryObject<Enchantment> SACRIFICE = ENCHANTMENTS.register("sacrifice", SacrificeEnchantment::new);

    public static final RegistryObject<Enchantment> LIFE_LEECH = ENCHANTMENTS.register("life_leech", LifeLeechEnchantment::new);
    public static final RegistryObject<Enchantment> STELLAR_GUIDANCE = ENCHANTMENTS.register("stellar_guidance", StellarGuidanceEnchantment::new);

    public static final RegistryObject<Enchantment> CURSE_OF_VANISHING = ENCHANTMENTS.register("curse_of_vanishing", CurseOfVanishingEnchantment::new);

    // Frostbarb Series
    public static final RegistryObject<Enchantment> FROSTBARBS = ENCHANTMENTS.register("frostbarbs", FrostbarbsEnchantment::new);
    public static final RegistryObject<Enchantment> REPELBARBS = ENCHANTMENTS.register("repelbarbs", RepelbarbsEnchantment::new);
    public static final RegistryObject<Enchantment> BURDEN_OF_THORNS = ENCHANTMENTS.register("burden_of_thorns", BurdenOfThornsEnchantment::new);
    public static final RegistryObject<Enchantment> SOULBIND = ENCHANTMENTS.register("soulbind", SoulbindEnchantment::new);

    // Durability
    public static final RegistryObject<Enchantment> ETERNAL = ENCHANTMENTS.register("eternal", EternalEnchantment::new);

    // Movement
    public static final RegistryObject<Enchantment> PHANTOM_STEP = ENCHANTMENTS.register("phantom_step", PhantomStepEnchantment::new);

    // Protection
    public static final RegistryObject<Enchantment> BREATH_OF_NATURE = ENCHANTMENTS.register("breath_of_nature", BreathOfNatureEnchantment::new);

    /**
     * Must be called during mod construction, as Exchanted_book does, so the entries are attached
     * before the registry events fire.
     */
    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
