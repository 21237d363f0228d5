// Stand-in for KubeJS's plugin base class (a script host in the real mod; here scripts run with Rhino).
package dev.latvian.mods.kubejs;

/** Base class of plugins listed in kubejs.plugins.txt; KubeJS.start creates each one and calls registerEvents. */
public class KubeJSPlugin {

    /** Registers the plugin's event groups; plugins override this. */
    public void registerEvents() {
    }
}
