// Stand-in for Minecraft's Attributes: the game's own attributes that the parts name.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(new Attribute("generic.attack_speed"));
    public static final Attribute f_22283_ = ATTACK_SPEED.value();

    private Attributes() {
    }
}
