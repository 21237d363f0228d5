// Stand-in for KubeJS's event group (a script host in the real mod; here scripts run with Rhino).
package dev.latvian.mods.kubejs.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** A named set of event handlers; once registered, scripts see it as a global object of that name. */
public final class EventGroup {
    private static final Map<String, EventGroup> REGISTERED = new LinkedHashMap<>();

    private final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    /** Adds a server-side handler named name whose events are of the supplied type. */
    public synchronized EventHandler server(String name, Supplier<Class<? extends EventJS>> eventType) {
        if (handlers.containsKey(name)) {
            throw new IllegalArgumentException("Event group " + this.name + " already has a handler " + name);
        }
        EventHandler handler = new EventHandler(this, name, eventType);
        handlers.put(name, handler);
        return handler;
    }

    /** Makes this group known under its name; registering the same group again does nothing. */
    public void register() {
        synchronized (REGISTERED) {
            EventGroup old = REGISTERED.putIfAbsent(name, this);
            if (old != null && old != this) {
                throw new IllegalStateException("Another event group is already registered as " + name);
            }
        }
    }

    public String getName() {
        return name;
    }

    /** The handlers by name, in the order they were added. */
    public synchronized Map<String, EventHandler> getHandlers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(handlers));
    }

    /** The registered groups by name, in registration order. */
    public static Map<String, EventGroup> getRegistered() {
        synchronized (REGISTERED) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(REGISTERED));
        }
    }
}
