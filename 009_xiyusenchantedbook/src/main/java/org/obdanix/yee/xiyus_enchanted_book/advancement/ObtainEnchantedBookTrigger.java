/*
 * Defines the advancement criterion that fires when a player obtains a given enchantment. Each
 * instance decodes an optional "player" predicate and a required "enchantment" string.
 * trigger(player, id) passes the id to every instance that is listening.
 */
package org.obdanix.yee.xiyus_enchanted_book.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ObtainEnchantedBookTrigger extends SimpleCriterionTrigger<ObtainEnchantedBookTrigger.TriggerInstance> {

    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, ResourceLocation enchantmentId) {
        // Every listening instance for this player is tested with matches, and the matching ones
        // are awarded.
        this.trigger(player, (instance) -> instance.matches(enchantmentId));
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player, String enchantmentId)
            implements SimpleInstance {

        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                Codec.STRING.fieldOf("enchantment").forGetter(TriggerInstance::enchantmentId)
        ).apply(instance, TriggerInstance::new));

        // 检查是否匹配特定附魔
        public boolean matches(ResourceLocation enchantmentId) {
            // The comparison uses the full string form, so the data must spell the complete id.
            // For example, "xiyus_enchanted_book:soul_siphon" matches, but "soul_siphon" alone
            // does not.
            return this.enchantmentId.equals(enchantmentId.toString());
        }

        // 创建成就条件
        public static Criterion<TriggerInstance> obtainedEnchantment(String enchantmentId) {
            // The criterion has no player condition. It depends on the deferred trigger being
            // registered before it is called.
            return ModCriteriaTriggers.OBTAIN_ENCHANTED_BOOK.get().createCriterion(
                    new TriggerInstance(Optional.empty(), enchantmentId)
            ) ;
        }
    }
}
