// Stand-in for Forge's Dist: the sides a class is loaded on; the stand-in host plays both in one JVM.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
