package org.obdanix.yee.eggpreview.platform.services;

/**
 * Helper used to query information about the Minecraft game on different platforms
 */
public interface IPlatformHelper {

    /**
     * The loader name for the current game.
     */
    String getPlatformName();

    /**
     * Checks if a mod with the given id is loaded.
     * @param modId The mod to check if it is loaded.
     * @return True if the mod is loaded, false otherwise.
     */
    boolean isModLoaded(String modId);

    /**
     * Check if the game is currently in a development environment.
     * @return True if in a development environment, false otherwise.
     */
    boolean isDevelopmentEnvironment();

    /**
     * Gets the name of the environment type as a string.
     * @return The name of the environment type.
     */
    default String getEnvironmentName() {
        // Always one of two fixed names, chosen by isDevelopmentEnvironment(); implementations get
        // this without overriding it.
        return isDevelopmentEnvironment() ? "development" : "production";
    }

}
