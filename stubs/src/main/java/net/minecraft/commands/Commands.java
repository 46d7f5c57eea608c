// Stand-in for Minecraft's Commands: the server's command dispatcher with the game's own commands (/enchant, /give, /reload, /summon).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.server.commands.GiveCommand;
import net.minecraft.server.commands.ReloadCommand;
import net.minecraft.server.commands.SummonCommand;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        EnchantCommand.register(dispatcher);
        GiveCommand.register(dispatcher);
        ReloadCommand.register(dispatcher);
        SummonCommand.register(dispatcher);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed command line, slash or not; what fails is told to the source, and gives 0. */
    public int performPrefixedCommand(CommandSourceStack source, String line) {
        // Only CommandSyntaxException is caught here, so any other exception a command throws
        // reaches the caller; the game instead reports it to the source as a failed command.
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    public int m_230957_(CommandSourceStack source, String line) {
        return performPrefixedCommand(source, line);
    }
}
