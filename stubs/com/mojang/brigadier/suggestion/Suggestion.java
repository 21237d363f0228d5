// Stand-in for Mojang's Brigadier command library: one completion offered for the last word.
package com.mojang.brigadier.suggestion;

/** The text that would replace the word being typed. */
public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() { return text; }

    @Override
    public String toString() { return text; }
}
