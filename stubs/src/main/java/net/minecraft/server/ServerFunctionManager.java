// Stand-in for Minecraft's ServerFunctionManager: the data's command functions (<namespace>:functions/<path>.mcfunction).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Optional;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ServerFunctionManager {
    private final MinecraftServer server;

    public ServerFunctionManager(MinecraftServer server) {
        this.server = server;
    }

    public Optional<CommandFunction> get(ResourceLocation id) {
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "functions/" + id.getPath() + ".mcfunction");
        // Each call reads the file again from the current data; the real manager looks up
        // functions compiled at the last reload.
        return server.getResourceManager().getResource(file).map(resource -> new CommandFunction(resource.openAsReader().lines().toList()));
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return server.getCommands().getDispatcher();
    }

    public Optional<CommandFunction> m_136118_(ResourceLocation id) {
        return get(id);
    }
}
