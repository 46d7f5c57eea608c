// Stand-in for Minecraft's ClientboundOpenScreenPacket: tells the client which menu opened, under which title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundOpenScreenPacket(int containerId, Component title) implements Packet<Object> {
}
