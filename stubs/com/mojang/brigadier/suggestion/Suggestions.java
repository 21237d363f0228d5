// Stand-in for Mojang's Brigadier command library: the completions offered for the last word.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** A sorted list of distinct suggestions. */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> list;

    Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    public List<Suggestion> getList() { return list; }
}
