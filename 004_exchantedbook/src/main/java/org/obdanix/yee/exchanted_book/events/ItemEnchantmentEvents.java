/*
 * When a living entity is hurt, sets the stack from its m_21205_() to 0 through m_41721_ if that
 * stack passes m_41763_() and carries Eternal, then requests a sound.
 */
package org.obdanix.yee.exchanted_book.events;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.exchanted_book.enchantments.ModEnchantments;

@Mod.EventBusSubscriber(modid = "exchanted_book")
public class ItemEnchantmentEvents {
    @SubscribeEvent
    public static void onItemDamage(LivingHurtEvent event) {
        // The check is made on the entity taking the damage, not on the attacker, and m_21205_()
        // is read again on the next line.
        if (event.getEntity().m_21205_().m_41763_()) {
            ItemStack stack = event.getEntity().m_21205_();
            
            // Check for Eternal enchantment
            int eternalLevel = stack.getEnchantmentLevel(ModEnchantments.ETERNAL.get());
            if (eternalLevel > 0) {
                // This reset runs on either side; only the sound below depends on f_46443_.
                stack.m_41721_(0);
                
                // Play sound effect
                if (!event.getEntity().m_9236_().f_46443_) {
                    // The sound plays only when the level's f_46443_ flag is not set.
                    event.getEntity().m_9236_().m_6263_(null,
                        event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(),
                        SoundEvents.f_11887_,
                        SoundSource.PLAYERS,
                        0.5F, 1.0F
                    );
                }
            }
        }
    }
}
