package com.yourname.novanilla;

/**
 * ThreadLocal flags to track when we are spawning custom drops
 * or our own item drops.
 */
public class NoVanillaDropTracker {

    private static final ThreadLocal<Boolean> customDropActive =
            ThreadLocal.withInitial(() -> false);

    private static final ThreadLocal<Boolean> ourDrop =
            ThreadLocal.withInitial(() -> false);

    /**
     * Values stay on the thread until reset. Each start call therefore needs a matching end call,
     * or the flags carry over into later work on the same thread.
     */
    private static final ThreadLocal<String> activeBlockId =
            ThreadLocal.withInitial(() -> "");

    private static final ThreadLocal<String> activeItemId =
            ThreadLocal.withInitial(() -> "");

    // ── Custom-drop flag ──────────────────────────────

    public static void startCustomDrop(String blockId, String itemId) {
        // Starting a custom drop clears the our-drop flag, and endCustomDrop clears it as well. An
        // our-drop begun inside a custom drop ends with it.
        customDropActive.set(true);
        ourDrop.set(false);
        activeBlockId.set(blockId);
        activeItemId.set(itemId);
    }

    public static void endCustomDrop() {
        customDropActive.set(false);
        ourDrop.set(false);
        activeBlockId.set("");
        activeItemId.set("");
    }

    public static boolean isCustomDropActive() {
        return customDropActive.get();
    }

    // ── “Our drop” flag ───────────────────────────────

    public static void startOurDrop() {
        ourDrop.set(true);
    }

    public static void endOurDrop() {
        ourDrop.set(false);
    }

    /** {@code true} while one of our own drops is being spawned on this thread. */
    public static boolean isOurDrop() {
        return ourDrop.get();
    }

    // ── Context info ──────────────────────────────────

    public static String getActiveBlockId() {
        return activeBlockId.get();
    }

    public static String getActiveItemId() {
        return activeItemId.get();
    }
}
