package org.obdanix.yee.pjwto.platform.services;

/**
 * Platform helper interface for cross-platform code.
 */
public interface IPlatformHelper {
    /**
     * Gets the name of the currently running platform (e.g. "NeoForge", "Fabric").
     */
    String getPlatformName();

    /**
     * Checks if a mod with the given id is loaded.
     */
    boolean isModLoaded(String modId);

    /**
     * Check if the game is currently in a development environment.
     */
    boolean isDevelopmentEnvironment();

    /**
     * Gets the current environment name (e.g. "development", "production").
     */
    default String getEnvironmentName() {
        // This follows isDevelopmentEnvironment alone, so by default only these two values are
        // ever returned.
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
