// Stand-in for Minecraft's MinecraftServer: an overworld that ticks (with NeoForge's level and server tick events after it), its registries, commands, recipes and players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private final GameRules gameRules = new GameRules();
    private final RegistryAccess registryAccess;
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public MinecraftServer() {
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY);
        // 1.21's enchantments are data-driven: the server's own registry stands in place of the built-in one
        registries.removeIf(registry -> registry.key().equals(Registries.ENCHANTMENT));
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT, null);
        Enchantments.bootstrap(enchantments);
        registries.add(enchantments);
        registryAccess = new RegistryAccess(registries);
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    /** The built-in registries and the data-driven ones (filled from the data packs as the server starts). */
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Commands getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    /** The console: it may run every command, and its output goes to the log. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, this, overworld, null, 4);
    }

    @Override
    public void sendSystemMessage(Component message) {
        LOGGER.info(message.getString());
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tickServer() {
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
