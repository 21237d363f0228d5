// Stand-in for Minecraft 1.20.1's equipment slot (intermediary name class_1304), with the console's slot names.
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand"),
    field_6171("offhand"),
    field_6166("feet"),
    field_6172("legs"),
    field_6174("chest"),
    field_6169("head");

    public final String slotName;

    class_1304(String slotName) { this.slotName = slotName; }

    public static class_1304 byName(String name) {
        for (class_1304 s : values()) if (s.slotName.equals(name)) return s;
        return null;
    }
}
