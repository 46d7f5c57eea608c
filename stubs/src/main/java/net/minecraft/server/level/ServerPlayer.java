// Stand-in for Minecraft's ServerPlayer: a player on the server, with a game mode, a connection and numbered menus.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    /** The message goes to the player's client as a chat packet. */
    @Override
    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    /** The player as a command source: its output is its chat; it has no operator rights. */
    public CommandSourceStack createCommandSourceStack() {
        // The permission level is fixed at 0 here; a real player's level comes from the server's
        // operator list.
        return new CommandSourceStack(this, server, serverLevel(), this, 0);
    }

    public boolean setGameMode(GameType gameType) {
        return gameMode.changeGameModeForPlayer(gameType);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // Unlike the real method, a menu already open is not closed first, the new menu is not set
        // up with initMenu, and no container-open event is posted.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        connection.send(new ClientboundOpenScreenPacket(containerCounter, provider.getDisplayName()));
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }
}
