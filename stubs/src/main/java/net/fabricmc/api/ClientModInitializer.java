// Stand-in for Fabric loader's ClientModInitializer: the "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
