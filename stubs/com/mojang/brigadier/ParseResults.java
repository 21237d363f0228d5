// Stand-in for Mojang's Brigadier command library: the outcome of parsing a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The nodes matched so far, where reading stopped, and why the next word failed (if it did). */
public class ParseResults<S> {
    /** One matched node and the input range [start, end) it took. */
    record ParsedNode<S>(CommandNode<S> node, int start, int end, Object value) {}

    private final S source;
    private final List<ParsedNode<S>> nodes;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(S source, List<ParsedNode<S>> nodes, StringReader reader,
                 Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.source = source;
        this.nodes = nodes;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    S getSource() { return source; }
    List<ParsedNode<S>> getNodes() { return nodes; }
    StringReader getReader() { return reader; }
    Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }

    /** The argument values of the matched nodes that end before `limit`, by name. */
    Map<String, Object> argumentsBefore(int limit) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (ParsedNode<S> parsed : nodes) {
            if (parsed.node() instanceof ArgumentCommandNode && parsed.end() <= limit) {
                arguments.put(parsed.node().getName(), parsed.value());
            }
        }
        return arguments;
    }

    /** True when this parse read further or failed less than the other: all input read first, then no errors. */
    boolean isBetterThan(ParseResults<S> other) {
        if (reader.canRead() != other.reader.canRead()) return !reader.canRead();
        return exceptions.isEmpty() && !other.exceptions.isEmpty();
    }
}
