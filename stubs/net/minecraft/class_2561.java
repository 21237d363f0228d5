// Stand-in for Minecraft 1.20.1's chat component (intermediary name class_2561).
package net.minecraft;

/** A piece of chat text. */
public interface class_2561 {
    String getString();

    /** Plain literal text. */
    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
