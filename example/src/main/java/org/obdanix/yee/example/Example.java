package org.obdanix.yee.example;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.obdanix.yee.host.Host;

/**
 * The start: boots the stand-in host with every part on the class path, starts the server, ticks
 * it briefly and stops. What the parts do shows in their own log lines.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        Host.boot(Path.of(args.length > 0 ? args[0] : "target/game"));
        MinecraftServer server = Host.startServer();
        for (int tick = 0; tick < 20; tick++) {
            server.tickServer();
        }
        System.out.println("Server ran " + server.getTickCount() + " ticks and stopped.");
    }
}
