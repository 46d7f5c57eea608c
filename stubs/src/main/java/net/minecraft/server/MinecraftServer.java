// Stand-in for Minecraft's MinecraftServer: an overworld that ticks (with NeoForge's level and server tick events after it) and an idle nether, its registries, data, commands, recipes and players.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;
import org.obdanix.yee.host.ModMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private final GameRules gameRules = new GameRules();
    private final RegistryAccess registryAccess;
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    /** The nether: listed among the levels, but not ticked. */
    private final ServerLevel nether = new ServerLevel(this, Level.NETHER);
    private final ServerFunctionManager functions = new ServerFunctionManager(this);
    private final LootDataManager lootData = new LootDataManager(this);
    private final StructureTemplateManager structureManager = new StructureTemplateManager(this);
    private ResourceManager resourceManager = new ResourceManager();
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

    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(Level.OVERWORLD) ? overworld : dimension.equals(Level.NETHER) ? nether : null;
    }

    /** The world's folder is <game dir>/world. */
    public Path getWorldPath(LevelResource resource) {
        return FMLPaths.GAMEDIR.get().resolve("world").resolve(resource.id()).normalize();
    }

    /** Reads the data: each part's data/, then each of the world's data packs (<world>/datapacks/<pack>/data/) by name. */
    public void reloadResources() {
        ResourceManager manager = new ResourceManager();
        ModMetadata.findAll(ClassLoader.getSystemClassLoader()).forEach(meta -> meta.withTop(manager::addPack));
        Path packs = getWorldPath(LevelResource.DATAPACK_DIR);
        if (Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                list.sorted().forEach(manager::addPack);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        resourceManager = manager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ServerFunctionManager getFunctions() {
        return functions;
    }

    public LootDataManager getLootData() {
        return lootData;
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld, nether);
    }

    /** The console: it may run every command, and its output goes to the log. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, this, overworld, null, 4);
    }

    public CommandSourceStack m_129893_() {
        return createCommandSourceStack();
    }

    public ResourceManager m_177941_() {
        return getResourceManager();
    }

    public ServerFunctionManager m_129890_() {
        return getFunctions();
    }

    public LootDataManager m_278653_() {
        return getLootData();
    }

    public Path m_129843_(LevelResource resource) {
        return getWorldPath(resource);
    }

    public @Nullable ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return getLevel(dimension);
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
