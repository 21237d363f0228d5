// Stand-in host (Minecraft / Fabric Loader's part): what the players and the console are shown.
package host;

/** Collects the tagged lines the stand-in host prints; the console hands them out after each line. */
public final class Out {
    private static final StringBuilder BUFFER = new StringBuilder();

    private Out() {}

    /** Prints text under a tag such as "chat" or "fail", one tagged line per line of text, colour codes removed. */
    public static synchronized void print(String tag, String text) {
        for (String line : text.replaceAll("§.", "").split("\n", -1)) {
            BUFFER.append('[').append(tag).append("] ").append(line).append('\n');
        }
    }

    /** Everything printed since the last call. */
    public static synchronized String take() {
        String s = BUFFER.toString();
        BUFFER.setLength(0);
        return s;
    }
}
