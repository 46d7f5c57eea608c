// Stand-in for Minecraft's SimpleCriterionTrigger: awards the listening criteria whose conditions a player meets.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final List<Listener<T>> listeners = new ArrayList<>();

    /** A criterion of an advancement that a player has not done yet: award is called when it is met. */
    public void addListener(T instance, Consumer<ServerPlayer> award) {
        listeners.add(new Listener<>(instance, award));
    }

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        for (Listener<T> listener : List.copyOf(listeners)) {
            if (listener.instance.player().map(condition -> condition.matches(player)).orElse(true) && test.test(listener.instance)) {
                listener.award.accept(player);
            }
        }
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }

    private record Listener<T>(T instance, Consumer<ServerPlayer> award) {
    }
}
