package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Event bus keyed by exact event class. Events published before a() runs are queued in arrival
 * order, then replayed once.
 */
class zzh implements Publisher, Subscriber {
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a = new HashMap<>();
    private Queue<Event<?>> b = new ArrayDeque<>();
    private final Executor c;

    zzh(Executor c) {
        this.c = c;
    }

    static void access$1900(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).a(event);
    }

    /**
     * Handlers registered for the event's exact class. The result is an empty set when none are
     * registered, so publishing to an unknown type does nothing.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(Event<?> event) {
        Map handlers = this.a.get(event.a());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * Moves the queue out and sets b to null under the lock, so later publishes dispatch directly.
     * A second call finds nothing to drain.
     */
    final void a() {
        Queue pendingEvents;
        synchronized (this) {
            if (this.b != null) {
                pendingEvents = this.b;
                this.b = null;
            } else {
                pendingEvents = null;
            }
        }
        if (pendingEvents != null) {
            for (Event event : (Queue<Event>) pendingEvents) {
                a(event);
            }
        }
    }

    /**
     * While the queue exists, events are only stored. After draining, each handler runs on its own
     * executor.
     */
    public void a(Event<?> event) {
        Preconditions.a(event);
        synchronized (this) {
            if (this.b != null) {
                this.b.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(zzi.a(entry, event));
        }
    }

    @Override
    public <T> void a(Class<T> type, EventHandler<? super T> handler) {
        a(type, this.c, handler);
    }

    /**
     * Registering the same handler again for a type replaces its executor instead of adding a
     * second entry.
     */
    public synchronized <T> void a(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.a(type);
        Preconditions.a(handler);
        Preconditions.a(executor);
        if (!this.a.containsKey(type)) {
            this.a.put(type, new ConcurrentHashMap<>());
        }
        this.a.get(type).put((EventHandler<Object>) handler, executor);
    }
}
