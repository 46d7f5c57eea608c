// Stand-in for the game's Component under its intermediary name (used by 002 alone): a translated text, read from the parts' en_us.json.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.obdanix.yee.host.ModMetadata;

public class class_2561 {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    /** Styles only change how the text is drawn, which is not rebuilt. */
    public class_2561 method_27692(class_124 format) {
        return this;
    }

    /** The text in English, its arguments filled in; the key itself when no part translates it. */
    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        return String.format(language().getOrDefault(key, key), shown);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = ClassLoader.getSystemClassLoader();
            for (ModMetadata meta : ModMetadata.findAll(loader)) {
                try (InputStream in = loader.getResourceAsStream("assets/" + meta.modId + "/lang/en_us.json")) {
                    if (in != null) {
                        language.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return language;
    }
}
