// Stand-in for KubeJS's startup (a script host in the real mod; here scripts run with Rhino).
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

import host.Out;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/** Loads the plugins, then runs the server scripts, which add listeners to the registered event groups. */
public final class KubeJS {
    private static final ScriptContextFactory FACTORY = new ScriptContextFactory();

    private KubeJS() {}

    /**
     * Creates every plugin named in a kubejs.plugins.txt resource of loader and calls its
     * registerEvents, then runs gameDir/kubejs/server_scripts/*.js in name order.
     */
    public static void start(Path gameDir, ClassLoader loader) {
        FACTORY.loader = loader;
        for (String className : pluginClassNames(loader)) {
            try {
                Class<?> c = Class.forName(className, true, loader);
                KubeJSPlugin plugin = (KubeJSPlugin) c.getDeclaredConstructor().newInstance();
                plugin.registerEvents();
            } catch (Exception | LinkageError e) {
                Out.print("script", "Error loading plugin " + className + ": " + e);
            }
        }
        runScripts(gameDir.resolve("kubejs").resolve("server_scripts"));
    }

    /** Enters a Rhino context set up for scripts on the calling thread; close it when done. */
    public static Context enterContext() {
        return FACTORY.enterContext();
    }

    private static Set<String> pluginClassNames(ClassLoader loader) {
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources("kubejs.plugins.txt");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        int hash = line.indexOf('#');
                        if (hash >= 0) {
                            line = line.substring(0, hash);
                        }
                        line = line.trim();
                        if (!line.isEmpty()) {
                            names.add(line);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Out.print("script", "Error reading kubejs.plugins.txt: " + e);
        }
        return names;
    }

    private static void runScripts(Path dir) {
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> list = Files.list(dir)) {
                // Only regular .js files lying directly in server_scripts are run, in plain name
                // order, while KubeJS also runs scripts in subfolders and orders them by a
                // priority header before the name.
                list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().endsWith(".js"))
                        .sorted((a, b) -> a.getFileName().toString().compareTo(b.getFileName().toString()))
                        .forEach(files::add);
            } catch (IOException e) {
                Out.print("script", "Error listing " + dir + ": " + e);
                return;
            }
        }
        try (Context cx = enterContext()) {
            ScriptableObject scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "console", console(cx, scope));
            for (Map.Entry<String, EventGroup> group : EventGroup.getRegistered().entrySet()) {
                ScriptableObject.putProperty(scope, group.getKey(), groupObject(cx, scope, group.getValue()));
            }
            for (Path file : files) {
                String name = file.getFileName().toString();
                try {
                    String source = Files.readString(file, StandardCharsets.UTF_8);
                    cx.evaluateString(scope, source, name, 1, null);
                } catch (IOException | RuntimeException e) {
                    Out.print("script", "Error in " + name + ": " + e.getMessage());
                }
            }
        }
    }

    private static Scriptable groupObject(Context cx, Scriptable scope, EventGroup group) {
        Scriptable obj = cx.newObject(scope);
        for (Map.Entry<String, EventHandler> entry : group.getHandlers().entrySet()) {
            String name = entry.getKey();
            EventHandler handler = entry.getValue();
            ScriptableObject.putProperty(obj, name, new LambdaFunction(scope, name, 1,
                    (c, s, thisObj, args) -> {
                        // The listener must be the first argument here, so a call that names a
                        // target id before the function, which KubeJS accepts for targeted events,
                        // fails with this type error.
                        if (args.length == 0 || !(args[0] instanceof Function)) {
                            throw ScriptRuntime.typeError(group.getName() + "." + name + " expects a function");
                        }
                        handler.listen((Function) args[0]);
                        return Undefined.instance;
                    }));
        }
        return obj;
    }

    private static Scriptable console(Context cx, Scriptable scope) {
        Scriptable obj = cx.newObject(scope);
        for (String name : new String[] {"log", "info", "warn", "error"}) {
            ScriptableObject.putProperty(obj, name, new LambdaFunction(scope, name, 0,
                    (c, s, thisObj, args) -> {
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < args.length; i++) {
                            if (i > 0) {
                                text.append(' ');
                            }
                            text.append(Context.toString(args[i]));
                        }
                        Out.print("script", text.toString());
                        return Undefined.instance;
                    }));
        }
        return obj;
    }

    /** Contexts speak ES6, return Java strings and numbers as JS primitives, and load classes through the mod's loader. */
    private static final class ScriptContextFactory extends ContextFactory {
        volatile ClassLoader loader;

        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            if (loader != null) {
                cx.setApplicationClassLoader(loader);
            }
            return cx;
        }
    }
}
