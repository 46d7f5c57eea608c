// Stand-in for Minecraft's ClientPacketListener: the client's handling of packets; sounds handled are recorded as played.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;

public class ClientPacketListener {
    public final List<ClientboundSoundPacket> played = new ArrayList<>();

    public void handleSoundEvent(ClientboundSoundPacket packet) {
        played.add(packet);
    }
}
