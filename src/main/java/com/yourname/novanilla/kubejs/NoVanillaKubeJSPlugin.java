/*
 * Declares a KubeJS event group named NoVanillaEvents with one server event, trigger, that carries
 * NoVanillaTriggerEventJS; registerEvents registers the group so TRIGGER can post.
 */
package com.yourname.novanilla.kubejs;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

public class NoVanillaKubeJSPlugin extends KubeJSPlugin {

    public static final EventGroup GROUP =
            EventGroup.of("NoVanillaEvents");

    public static final EventHandler TRIGGER =
            GROUP.server("trigger", () -> NoVanillaTriggerEventJS.class);

    @Override
    public void registerEvents() {
        GROUP.register();
    }
}
