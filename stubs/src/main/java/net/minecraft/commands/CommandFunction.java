// Stand-in for Minecraft's CommandFunction: a function file's command lines, each run through the server's dispatcher.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Deque;
import java.util.List;

import net.minecraft.server.ServerFunctionManager;

public class CommandFunction {
    private final List<Entry> entries;

    /** Each line that is neither blank nor a # comment is one command. */
    public CommandFunction(List<String> lines) {
        entries = lines.stream().map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#")).map(Entry::new).toList();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public List<Entry> m_77989_() {
        return getEntries();
    }

    /** One command line; the queue, depth and tracer of the host's function runner are not rebuilt. */
    public record Entry(String command) {
        public void execute(ServerFunctionManager manager, CommandSourceStack source, Deque<?> queue, int maxChainLength, int depth,
                Object tracer) throws CommandSyntaxException {
            manager.getDispatcher().execute(command, source);
        }

        public void m_142134_(ServerFunctionManager manager, CommandSourceStack source, Deque<?> queue, int maxChainLength, int depth,
                Object tracer) throws CommandSyntaxException {
            execute(manager, source, queue, maxChainLength, depth, tracer);
        }
    }
}
