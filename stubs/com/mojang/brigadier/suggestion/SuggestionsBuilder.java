// Stand-in for Mojang's Brigadier command library: collects completions for the word starting at `start`.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/** Gathers suggestions for the text from `start` to the end of the input. */
public class SuggestionsBuilder {
    private static final Comparator<String> ORDER =
        String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder());

    private final String input;
    private final int start;
    private final TreeSet<String> texts = new TreeSet<>(ORDER);

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getInput() { return input; }
    public int getStart() { return start; }
    public String getRemaining() { return input.substring(start); }
    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String text) {
        texts.add(text);
        return this;
    }

    /** The suggestions so far, sorted (case-insensitively) and without repeats. */
    public Suggestions build() {
        List<Suggestion> list = new ArrayList<>();
        for (String text : texts) list.add(new Suggestion(text));
        return new Suggestions(List.copyOf(list));
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
