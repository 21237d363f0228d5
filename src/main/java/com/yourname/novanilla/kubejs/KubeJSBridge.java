/*
 * Gates posting trigger events to KubeJS on whether the kubejs mod is loaded, checked once, and
 * swallows any Throwable from the post so it never reaches the caller.
 */
package com.yourname.novanilla.kubejs;

import com.yourname.novanilla.TriggerEvent;

import net.fabricmc.loader.api.FabricLoader;

public class KubeJSBridge {

    private static final boolean AVAILABLE = FabricLoader.getInstance().isModLoaded("kubejs");

    public static boolean isAvailable() {
        return AVAILABLE;
    }

    public static void postTriggerEvent(TriggerEvent.TriggerContext context) {
        if (!AVAILABLE) return;

        try {
            KubeJSEventPoster.post(context);
        } catch (Throwable ignored) {
            // KubeJS not available or incompatible
        }
    }
}
