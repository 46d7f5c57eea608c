/*
 * Maps beacon pyramid level to protection radius in blocks, starting at 20, 30, 40 and 50 for
 * levels 1 to 4. The config loader overrides entries through setRadius, and the beacon scan reads
 * them.
 */
package org.obdanix.yee.beacon_anti_phantom.config;

import java.util.HashMap;
import java.util.Map;

public class BeaconConfig {
    private static BeaconConfig instance;
    private final Map<Integer, Integer> beaconRadius = new HashMap<>();
    
    private BeaconConfig() {
        // 默认配置
        beaconRadius.put(1, 20);  // 1级信标：20格半径
        beaconRadius.put(2, 30);  // 2级信标：30格半径
        beaconRadius.put(3, 40);  // 3级信标：40格半径
        beaconRadius.put(4, 50);  // 4级信标：50格半径
    }
    
    public static BeaconConfig getInstance() {
        if (instance == null) {
            instance = new BeaconConfig();
        }
        return instance;
    }
    
    public int getRadius(int level) {
        // Levels with no entry get radius 0.
        return beaconRadius.getOrDefault(level, 0);
    }
    
    public void setRadius(int level, int radius) {
        beaconRadius.put(level, radius);
    }
    
    public Map<Integer, Integer> getAllRadius() {
        return new HashMap<>(beaconRadius);
    }
}
