// Stand-in host (Fabric Loader's part): child-first class loader that passes every class it defines through Mixin.
package host.launch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Loads the game, the mod and the stand-ins itself (one copy each); the JDK and the served libraries come from the parent. */
public class TransformingClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** Packages loaded by the parent: the JDK, the served libraries and this launcher. */
    static final String[] PARENT_PACKAGES = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.", "org.ietf.",
        "org.spongepowered.", "org.objectweb.asm.", "com.google.gson.", "com.google.common.", "com.google.thirdparty.", "com.google.errorprone.annotations.",
        "org.slf4j.", "org.mozilla.",
        "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.jetbrains.annotations.", "org.intellij.lang.annotations.",
        "host.launch.",
    };

    private static final ThreadLocal<TransformingClassLoader> TRANSFORMING = new ThreadLocal<>();

    private final IMixinTransformer transformer;

    public TransformingClassLoader(IMixinTransformer transformer, ClassLoader parent) {
        super("host", classPath(), parent);
        this.transformer = transformer;
    }

    /** The loader Mixin should use now: the one transforming on this thread, else the thread's context loader. */
    static TransformingClassLoader current() {
        TransformingClassLoader loader = TRANSFORMING.get();
        if (loader == null && Thread.currentThread().getContextClassLoader() instanceof TransformingClassLoader context) {
            loader = context;
        }
        return loader;
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    c = getParent().loadClass(name);
                }
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = null;
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        // With no bytes, Mixin may still generate the class (synthetic classes of mixins).
        TransformingClassLoader outer = TRANSFORMING.get();
        TRANSFORMING.set(this);
        try {
            bytes = transformer.transformClassBytes(name, name, bytes);
        } finally {
            TRANSFORMING.set(outer);
        }
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : super.getResource(name);
    }

    /** Own resources first, then the parent's not already listed (the parent has the same class path). */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        Map<String, URL> urls = new LinkedHashMap<>();
        for (URL url : Collections.list(findResources(name))) {
            urls.putIfAbsent(url.toString(), url);
        }
        for (URL url : Collections.list(getParent().getResources(name))) {
            urls.putIfAbsent(url.toString(), url);
        }
        return Collections.enumeration(urls.values());
    }

    private static URL[] classPath() {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                try {
                    urls.add(Path.of(entry).toUri().toURL());
                } catch (MalformedURLException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return urls.toArray(new URL[0]);
    }
}
