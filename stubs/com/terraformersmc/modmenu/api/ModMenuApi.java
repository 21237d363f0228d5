// Stand-in for Mod Menu's entrypoint interface (a mod list GUI in the real library; here the host's `menu` console verb).
package com.terraformersmc.modmenu.api;

/** Implemented by mods that offer a config screen. */
public interface ModMenuApi {
    /** The factory for the mod's config screen; by default one that gives no screen. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
