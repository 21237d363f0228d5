// Stand-in for Mod Menu's config screen factory (the host calls it to build a mod's settings screen).
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

/** Builds a mod's config screen; the parent is the screen to return to. */
@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
