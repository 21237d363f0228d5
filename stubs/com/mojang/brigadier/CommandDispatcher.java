// Stand-in for Mojang's Brigadier command library: the command tree with parsing, running and completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Holds the registered commands; words are separated by single spaces. */
public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    private static final String EXPECTED_SEPARATOR = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a top-level command; a command registered again under the same name merges into the first. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses and runs a command line. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw CommandSyntaxException.at(reader, parse.getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
        }
        List<ParseResults.ParsedNode<S>> nodes = parse.getNodes();
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).node().getCommand();
        if (command == null) throw CommandSyntaxException.at(reader, UNKNOWN_COMMAND);
        // Only the last parsed node's command runs, once, for the one source; unlike Brigadier,
        // this stub follows no redirects, forks to no other sources and reports no results to a
        // result consumer.
        return command.run(new CommandContext<>(source, parse.argumentsBefore(input.length())));
    }

    /** Matches as much of the input as the tree allows, for the given source. */
    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), source, List.of());
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, S source,
                                       List<ParseResults.ParsedNode<S>> nodesSoFar) {
        int cursor = reader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) continue;
            StringReader childReader = new StringReader(reader.getString());
            childReader.setCursor(cursor);
            Object value;
            try {
                value = child.parse(childReader);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw CommandSyntaxException.at(childReader, EXPECTED_SEPARATOR);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            List<ParseResults.ParsedNode<S>> nodes = new ArrayList<>(nodesSoFar);
            nodes.add(new ParseResults.ParsedNode<>(child, cursor, childReader.getCursor(), value));
            ParseResults<S> result;
            if (childReader.canRead(2)) {
                childReader.skip();
                result = parseNodes(child, childReader, source, nodes);
            } else {
                result = new ParseResults<>(source, nodes, childReader, Map.of());
            }
            if (best == null || result.isBetterThan(best)) best = result;
        }
        if (best != null) return best;
        StringReader stopped = new StringReader(reader.getString());
        stopped.setCursor(cursor);
        return new ParseResults<>(source, nodesSoFar, stopped, errors);
    }

    /**
     * Completions for the last word of the parsed input (possibly empty): the usable children of the
     * node before it, each given the arguments parsed before that word.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int cursor = input.length();
        CommandNode<S> parent = root;
        int start = 0;
        for (ParseResults.ParsedNode<S> parsed : parse.getNodes()) {
            if (parsed.end() >= cursor) {
                start = parsed.start();
                break;
            }
            parent = parsed.node();
            start = parsed.end() + 1;
        }
        CommandContext<S> context = new CommandContext<>(parse.getSource(), parse.argumentsBefore(start));
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.getSource())) continue;
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException e) {
                futures.add(Suggestions.empty());
            }
        }
        int wordStart = start;
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            SuggestionsBuilder merged = new SuggestionsBuilder(input, wordStart);
            for (CompletableFuture<Suggestions> future : futures) {
                // Only each suggestion's text is carried over, so tooltips are dropped;
                // Brigadier's merge keeps the whole suggestions.
                for (Suggestion suggestion : future.join().getList()) merged.suggest(suggestion.getText());
            }
            return merged.build();
        });
    }
}
