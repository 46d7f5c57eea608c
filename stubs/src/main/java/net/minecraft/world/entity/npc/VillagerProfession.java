// Stand-in for Minecraft's VillagerProfession: a villager's job.
package net.minecraft.world.entity.npc;

import java.util.List;

public record VillagerProfession(String name) {
    public static final VillagerProfession ARMORER = new VillagerProfession("armorer");
    public static final VillagerProfession BUTCHER = new VillagerProfession("butcher");
    public static final VillagerProfession CARTOGRAPHER = new VillagerProfession("cartographer");
    public static final VillagerProfession CLERIC = new VillagerProfession("cleric");
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");
    public static final VillagerProfession FISHERMAN = new VillagerProfession("fisherman");
    public static final VillagerProfession FLETCHER = new VillagerProfession("fletcher");
    public static final VillagerProfession LEATHERWORKER = new VillagerProfession("leatherworker");
    public static final VillagerProfession LIBRARIAN = new VillagerProfession("librarian");
    public static final VillagerProfession MASON = new VillagerProfession("mason");
    public static final VillagerProfession SHEPHERD = new VillagerProfession("shepherd");
    public static final VillagerProfession TOOLSMITH = new VillagerProfession("toolsmith");
    public static final VillagerProfession WEAPONSMITH = new VillagerProfession("weaponsmith");
    /** The professions that trade. */
    public static final List<VillagerProfession> ALL = List.of(ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN,
            FLETCHER, LEATHERWORKER, LIBRARIAN, MASON, SHEPHERD, TOOLSMITH, WEAPONSMITH);
}
