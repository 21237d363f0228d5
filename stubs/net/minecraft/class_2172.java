// Stand-in for Minecraft 1.20.1's command source interface (intermediary name class_2172): its suggestion helpers.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/** Something that can run commands; its statics fill suggestions from candidate lists. */
public interface class_2172 {
    /** Suggests each candidate that starts with the typed text, ignoring case. */
    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        for (String candidate : candidates) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }

    /** Suggests each id ("ns:path") that starts with the typed text; "minecraft" ids also match on the path alone. */
    static CompletableFuture<Suggestions> method_9270(Iterable<class_2960> ids, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        for (class_2960 id : ids) {
            String text = id.toString();
            if (text.startsWith(remaining)
                || id.method_12836().equals("minecraft") && id.method_12832().startsWith(remaining)) {
                builder.suggest(text);
            }
        }
        return builder.buildFuture();
    }
}
