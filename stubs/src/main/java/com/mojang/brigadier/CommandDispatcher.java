// Stand-in for Brigadier (README).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the command of the node the input ends on; one space parts the words. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> nodes = roots;
        ArgumentBuilder<S> node = null;
        String rest = input;
        while (node == null || !rest.isEmpty()) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : nodes) {
                // Brigadier prefers a matching literal child and lets an argument type read only
                // what it needs. Here the first argument child in order takes the whole rest of
                // the input.
                if (child.type != null && !rest.isEmpty()) {
                    arguments.put(child.name, child.type.parse(rest));
                    rest = "";
                } else if (!rest.equals(child.name) && !rest.startsWith(child.name + " ")) {
                    continue;
                } else {
                    rest = rest.substring(Math.min(rest.length(), child.name.length() + 1));
                }
                next = child;
                break;
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
            }
            node = next;
            nodes = next.children;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
