// Stand-in for KubeJS's event handler (a script host in the real mod; here scripts run with Rhino).
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.kubejs.KubeJS;

import host.Out;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** One event of a group: keeps the script functions listening to it and calls them on post. */
public final class EventHandler {
    private final EventGroup group;
    private final String name;
    private final Supplier<Class<? extends EventJS>> eventType;
    private final List<Function> listeners = new CopyOnWriteArrayList<>();

    EventHandler(EventGroup group, String name, Supplier<Class<? extends EventJS>> eventType) {
        this.group = group;
        this.name = name;
        this.eventType = eventType;
    }

    public String getName() {
        return name;
    }

    /** Adds a script function that is called with each posted event. */
    public void listen(Function listener) {
        listeners.add(listener);
    }

    /**
     * Calls every listener with the event, in the order they were added, inside a Rhino context on
     * the calling thread. A listener that fails is printed and the others still run.
     */
    public void post(EventJS event) {
        Class<? extends EventJS> type = eventType.get();
        if (!type.isInstance(event)) {
            throw new IllegalArgumentException(group.getName() + "." + name + " expects " + type.getName()
                    + ", got " + (event == null ? "null" : event.getClass().getName()));
        }
        if (listeners.isEmpty()) {
            return;
        }
        try (Context cx = KubeJS.enterContext()) {
            for (Function listener : listeners) {
                Scriptable scope = ScriptableObject.getTopLevelScope(listener);
                try {
                    listener.call(cx, scope, scope, new Object[] {Context.javaToJS(event, scope, cx)});
                } catch (RuntimeException e) {
                    Out.print("script", "Error in " + group.getName() + "." + name + " listener: " + e.getMessage());
                }
            }
        }
    }
}
