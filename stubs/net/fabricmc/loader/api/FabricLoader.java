// Stand-in for Fabric Loader's loader API: the host sets the game dir and the loaded mod ids.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of(".");
    private Set<String> mods = Set.of();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    /** Called by the host before any entrypoint runs. */
    public void setUp(Path gameDir, Set<String> loadedMods) {
        this.gameDir = gameDir;
        this.mods = Set.copyOf(loadedMods);
    }

    public boolean isModLoaded(String id) { return mods.contains(id); }

    public Path getGameDir() { return gameDir; }

    public Path getConfigDir() { return gameDir.resolve("config"); }
}
