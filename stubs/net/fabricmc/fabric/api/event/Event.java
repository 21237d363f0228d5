// Stand-in for Fabric API's event: listeners registered in order, called through the invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

public final class Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] listeners;
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        @SuppressWarnings("unchecked")
        T[] empty = (T[]) Array.newInstance(type, 0);
        this.listeners = empty;
        this.invoker = invokerFactory.apply(empty);
    }

    public T invoker() { return invoker; }

    /**
     * This stub has no event phases, unlike Fabric API's Event, which also lets a listener
     * register under a named phase.
     */
    public synchronized void register(T listener) {
        listeners = Arrays.copyOf(listeners, listeners.length + 1);
        listeners[listeners.length - 1] = listener;
        invoker = invokerFactory.apply(listeners);
    }
}
