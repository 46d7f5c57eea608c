// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec of a record from the codecs of its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, JsonObject json) {
        field.writer().accept(getter.apply(value), json);
    }

    public static final class Instance<O> {
        public <F1, F2> Fields2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new Fields2<>(first, second);
        }
    }

    public record Fields2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            // Input that is not a JSON object throws here, whereas DataFixerUpper's codecs report
            // such a failure as an error result.
            return Codec.of(json -> constructor.apply(first.field.reader().apply(json.getAsJsonObject()),
                    second.field.reader().apply(json.getAsJsonObject())), value -> {
                        JsonObject json = new JsonObject();
                        first.write(value, json);
                        second.write(value, json);
                        return json;
                    });
        }
    }
}
