// Stand-in for Minecraft 1.20.1's registry (a type the mod never names): ids to values and back.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Registry<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final String defaultId;

    /** defaultId names the value an unknown id gives (air for blocks and items), or null for none. */
    public Registry(String defaultId) { this.defaultId = defaultId; }

    public <V extends T> V register(String id, V value) {
        class_2960 key = new class_2960(id);
        byId.put(key, value);
        ids.put(value, key);
        return value;
    }

    public class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id != null || defaultId == null ? id : new class_2960(defaultId);
    }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    public T method_10223(class_2960 id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(new class_2960(defaultId));
    }

    public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
}
