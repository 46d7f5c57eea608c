// Stand-in for Forge's event bus: calls the @SubscribeEvent listeners of what was registered, in order.
package org.obdanix.yee.host;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ForgeEventBus implements IEventBus {
    /** The listener annotations that the bus honours, by name: Forge's own, and EventBus 7's. */
    private static final Set<String> SUBSCRIBE = Set.of(
            "net.minecraftforge.eventbus.api.SubscribeEvent", "net.minecraftforge.eventbus.api.listener.SubscribeEvent");

    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** An object or class without listeners adds none, and is no error. */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Object receiver = statics ? null : target;
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            // Other parameter counts are skipped silently; Forge throws for an annotated method
            // without exactly one parameter.
            if (Modifier.isStatic(method.getModifiers()) == statics && method.getParameterCount() == 1 && subscribes(method)) {
                Class<?> type = method.getParameterTypes()[0];
                listeners.add(event -> {
                    if (type.isInstance(event)) {
                        call(method, receiver, event);
                    }
                });
            }
        }
    }

    @Override
    public void post(Event event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            listener.accept(event);
        }
    }

    private static boolean subscribes(Method method) {
        for (Annotation annotation : method.getAnnotations()) {
            if (SUBSCRIBE.contains(annotation.annotationType().getName())) {
                return true;
            }
        }
        return false;
    }

    private static void call(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException failure ? failure : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
