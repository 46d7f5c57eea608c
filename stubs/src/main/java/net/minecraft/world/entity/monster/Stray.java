// Stand-in for Minecraft's Stray: a stray.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Shoots no slowness arrows here.
 */
public class Stray extends Mob {
    public Stray(EntityType<? extends Stray> type, Level level) {
        super(type, level);
    }
}
