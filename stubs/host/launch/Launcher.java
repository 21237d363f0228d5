// Stand-in host (Fabric Loader's part): boots Mixin once per JVM and starts host.Host through a transforming class loader.
package host.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Starts the stand-in host the way Fabric Loader starts a game: Mixin first, then the game through its class loader. */
public final class Launcher {
    private static IMixinTransformer transformer;
    private static List<Config> configs;

    private Launcher() {}

    /** args[0] is the game dir; each line of standard input goes to the host, its answer to standard output. */
    public static void main(String[] args) throws IOException {
        Function<String, String> host = start(Path.of(args.length > 0 ? args[0] : "."));
        PrintStream out = new PrintStream(System.out, false, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        out.print(host.apply(""));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String answer = host.apply(line);
            if (answer != null) {
                out.print(answer);
            }
            out.flush();
            if (line.equals("quit")) {
                break;
            }
        }
        out.flush();
    }

    /** Starts a fresh host (new class loader, fresh static state) and returns its console. */
    @SuppressWarnings("unchecked")
    public static Function<String, String> start(Path gameDir) {
        try {
            Files.createDirectories(gameDir);
            TransformingClassLoader loader = new TransformingClassLoader(boot(), Launcher.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
            Class<?> host = Class.forName("host.Host", false, loader);
            // Load every mixin target now, so a mixin that does not apply fails the start, not some later call.
            for (Config config : configs) {
                for (String target : config.getConfig().getTargets()) {
                    Class.forName(target.replace('/', '.'), false, loader);
                }
            }
            Method start = host.getMethod("start", Path.class);
            return (Function<String, String>) start.invoke(null, gameDir);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new IllegalStateException("host start failed", cause);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the host", e);
        }
    }

    /** Boots Mixin with the configs of every fabric.mod.json, once per JVM, and returns the shared transformer. */
    private static synchronized IMixinTransformer boot() throws IOException, ReflectiveOperationException {
        if (transformer == null) {
            MixinBootstrap.init();
            boolean server = "server".equals(System.getProperty("host.side"));
            MixinEnvironment.getDefaultEnvironment().setSide(server ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
            for (String config : mixinConfigs(server ? "server" : "client")) {
                Mixins.addConfiguration(config);
            }
            configs = List.copyOf(Mixins.getConfigs()); // Mixin empties this set once it selects the configs
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
        }
        return transformer;
    }

    /** The "mixins" entries of every fabric.mod.json: names, or objects with "config" and "environment". */
    private static List<String> mixinConfigs(String side) throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> mods = Launcher.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (!mod.has("mixins")) {
                continue;
            }
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                if (entry.isJsonPrimitive()) {
                    configs.add(entry.getAsString());
                } else {
                    JsonObject object = entry.getAsJsonObject();
                    String env = object.has("environment") ? object.get("environment").getAsString() : "*";
                    if (env.equals("*") || env.equals(side)) {
                        configs.add(object.get("config").getAsString());
                    }
                }
            }
        }
        return configs;
    }
}
