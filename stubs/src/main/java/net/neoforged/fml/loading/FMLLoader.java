// Stand-in for NeoForge FML's FMLLoader: how the game was launched.
package net.neoforged.fml.loading;

public class FMLLoader {
    /** The stand-in host runs the parts from the build, as a development launch does, never from an installed game. */
    public static boolean isProduction() {
        return false;
    }
}
