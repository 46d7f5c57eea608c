/*
 * Creates a deferred registry for criterion trigger types in the "xiyus_enchanted_book" namespace
 * and registers obtain_enchanted_book there. OBTAIN_ENCHANTED_BOOK.get() works only after register
 * has attached the registry to the mod event bus.
 */
package org.obdanix.yee.xiyus_enchanted_book.advancement;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCriteriaTriggers {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "xiyus_enchanted_book");

    // 获得附魔书自定义成就触发器
    public static final DeferredHolder<CriterionTrigger<?>, ObtainEnchantedBookTrigger> OBTAIN_ENCHANTED_BOOK =
            TRIGGERS.register("obtain_enchanted_book", ObtainEnchantedBookTrigger::new);

    public static void register(IEventBus modEventBus) {
        TRIGGERS.register(modEventBus);
    }
}
