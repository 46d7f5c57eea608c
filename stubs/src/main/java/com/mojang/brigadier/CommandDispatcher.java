// Stand-in for brigadier's CommandDispatcher: the command tree; parses a line against it and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Runs the line (without the slash) as the source; the first path through the tree that reads all of it wins. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, new StringReader(input), source, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        if (!reader.canRead()) {
            return node;
        }
        // Children are tried in the order they were added, arguments alongside literals, whereas
        // brigadier tries only the matching literal child when the next word names one.
        for (CommandNode<S> child : node.getChildren().values()) {
            int start = reader.getCursor();
            if (child.canUse(source)) {
                try {
                    Object value = child.getType() == null ? reader.readUnquotedString() : child.getType().parse(reader);
                    boolean read = child.getType() != null || child.getName().equals(value);
                    if (read && (!reader.canRead() || reader.peek() == ' ')) {
                        if (reader.canRead()) {
                            reader.skip();
                        }
                        CommandNode<S> found = parse(child, reader, source, arguments);
                        if (found != null) {
                            if (child.getType() != null) {
                                arguments.put(child.getName(), value);
                            }
                            return found;
                        }
                    }
                } catch (CommandSyntaxException e) {
                    // not this child: try the next
                }
            }
            reader.setCursor(start);
        }
        return null;
    }
}
