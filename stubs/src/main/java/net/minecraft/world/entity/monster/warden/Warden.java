// Stand-in for Minecraft's Warden: the warden.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Has no sonic boom or darkness here.
 */
public class Warden extends Mob {
    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }
}
