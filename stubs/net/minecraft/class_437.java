// Stand-in for Minecraft 1.20.1's GUI screen (intermediary name class_437); nothing is drawn.
package net.minecraft;

/** A screen with a title; the host lists and edits config screens on its console. */
public class class_437 {
    protected final class_2561 field_22785;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; }
}
