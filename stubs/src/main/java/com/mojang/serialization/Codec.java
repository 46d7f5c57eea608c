// Stand-in for DataFixerUpper's Codec: reads a value from JSON and writes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);

    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    /** The value under that name of a JSON object; it must be there. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, json -> decode(json.get(name)), (value, json) -> json.add(name, encode(value)));
    }

    /** The value under that name, if there. */
    default MapCodec<java.util.Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, json -> java.util.Optional.ofNullable(json.get(name)).map(this::decode),
                (value, json) -> value.ifPresent(present -> json.add(name, encode(present))));
    }
}
