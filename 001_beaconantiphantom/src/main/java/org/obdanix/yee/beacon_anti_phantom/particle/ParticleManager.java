package org.obdanix.yee.beacon_anti_phantom.particle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

import org.obdanix.yee.beacon_anti_phantom.beacon.BeaconManager;

/**
 * Shows each protected area: particles on the circle of its radius around each active beacon.
 */
public class ParticleManager {
    /** Calls between two showings. */
    private static final int INTERVAL = 20;
    /** Blocks between two points on a circle. */
    private static final double SPACING = 2.0;
    private static ParticleManager instance;
    private int tickCounter = 0;

    private ParticleManager() {}

    public static ParticleManager getInstance() {
        if (instance == null) {
            instance = new ParticleManager();
        }
        return instance;
    }

    /**
     * Every INTERVAL calls, marks the edge of each cached beacon's area at the beacon's height.
     */
    public void tick(ServerLevel level) {
        if (++tickCounter % INTERVAL != 0) {
            return;
        }
        BeaconManager beacons = BeaconManager.getInstance();
        for (BlockPos pos : beacons.getActiveBeacons(level).keySet()) {
            int radius = beacons.getBeaconRadius(level, pos);
            int points = (int) Math.ceil(2 * Math.PI * radius / SPACING);
            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * i / points;
                level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5 + radius * Math.cos(angle), pos.getY() + 0.5,
                        pos.getZ() + 0.5 + radius * Math.sin(angle), 1, 0, 0, 0, 0);
            }
        }
    }
}
