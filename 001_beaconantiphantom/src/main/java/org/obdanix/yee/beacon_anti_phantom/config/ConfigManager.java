/*
 * Loads and saves the radius table as JSON in config/beacon_anti_phantom.json, resolved against
 * the working directory, with a beaconRadius object keyed level_1 to level_4. Loading copies each
 * entry from the file into BeaconConfig and leaves levels the file omits at their current values.
 * If the file is missing, it is written from the current table instead. Both methods log failures
 * instead of throwing, so startup goes on with whatever radii are already set.
 */
package org.obdanix.yee.beacon_anti_phantom.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.obdanix.yee.beacon_anti_phantom.Constants;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "config/beacon_anti_phantom.json";
    
    public static class ConfigData {
        public Map<String, Integer> beaconRadius = new HashMap<>();
        
        public ConfigData() {
            beaconRadius.put("level_1", 20);
            beaconRadius.put("level_2", 30);
            beaconRadius.put("level_3", 40);
            beaconRadius.put("level_4", 50);
        }
    }
    
    public static void loadConfig() {
        try {
            Path configPath = Paths.get(CONFIG_FILE);
            if (Files.exists(configPath)) {
                try (Reader reader = Files.newBufferedReader(configPath)) {
                    ConfigData config = GSON.fromJson(reader, ConfigData.class);
                    // Guards against an empty file, for which Gson returns null, and against a
                    // null map.
                    if (config != null && config.beaconRadius != null) {
                        BeaconConfig instance = BeaconConfig.getInstance();
                        config.beaconRadius.forEach((key, value) -> {
                            try {
                                // Strips the prefix and parses the rest, so level_3 becomes 3; a
                                // key such as lvl3 throws and is only logged and skipped.
                                int level = Integer.parseInt(key.replace("level_", ""));
                                instance.setRadius(level, value);
                            } catch (NumberFormatException e) {
                                Constants.LOG.warn("Invalid level key in config: {}", key);
                            }
                        });
                        Constants.LOG.info("Configuration loaded from {}", CONFIG_FILE);
                    }
                }
            } else {
                saveConfig(); // 创建默认配置文件
                Constants.LOG.info("Created default configuration file at {}", CONFIG_FILE);
            }
        } catch (Exception e) {
            Constants.LOG.error("Failed to load configuration", e);
        }
    }
    
    public static void saveConfig() {
        try {
            Path configPath = Paths.get(CONFIG_FILE);
            // Creates the config folder first, because the writer can't create missing parent
            // directories.
            Files.createDirectories(configPath.getParent());
            
            ConfigData config = new ConfigData();
            // Starts from the built-in defaults and overwrites them with the live table, so levels
            // added from the file are written too.
            BeaconConfig.getInstance().getAllRadius().forEach((level, radius) -> {
                config.beaconRadius.put("level_" + level, radius);
            });
            
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
                Constants.LOG.info("Configuration saved to {}", CONFIG_FILE);
            }
        } catch (Exception e) {
            Constants.LOG.error("Failed to save configuration", e);
        }
    }
}
