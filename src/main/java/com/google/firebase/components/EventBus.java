/*
 * Routes each published event to the handlers subscribed for its exact class, each handler running
 * on the executor it was registered with. Until enablePublishingAndFlushPending runs, publish only
 * appends to pendingEvents. That call takes the queue under the lock, nulls the field and sends
 * every stored event through publish again, so the events go out in arrival order. Each delivery
 * is an EventDelivery whose run calls back into the static deliver method. The EventBus monitor
 * guards handlerMap and pendingEvents. The per-type maps are ConcurrentHashMaps, so their entry
 * sets can be iterated outside the lock while subscribe adds to them.
 */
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
 * Event bus keyed by exact event class. Events published before the flush are queued in arrival
 * order, then replayed once.
 */
class EventBus implements Publisher, Subscriber {
    /**
     * The outer HashMap is read and written only inside synchronized methods. Because it is keyed
     * by Class, a handler for a supertype receives no events of a subclass.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap<>();
    /**
     * A non-null queue means publishing is still deferred, and null means it is enabled. The field
     * never goes back from null to a queue.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    private final Executor defaultExecutor;

    EventBus(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    /**
     * Raw types let one Runnable class carry every event type. The cast to EventHandler is
     * unchecked.
     */
    static void deliver(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    /**
     * Handlers registered for the event's exact class. The result is an empty set when none are
     * registered, so publishing to an unknown type does nothing.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map handlers = this.handlerMap.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * Moves the queue out and nulls pendingEvents under the lock; later publishes go out at once.
     * A second call finds nothing to drain.
     */
    final void enablePublishingAndFlushPending() {
        Queue pendingEvents;
        synchronized (this) {
            if (this.pendingEvents != null) {
                pendingEvents = this.pendingEvents;
                this.pendingEvents = null;
            } else {
                pendingEvents = null;
            }
        }
        if (pendingEvents != null) {
            // This loop runs outside the lock. pendingEvents is already null by now, so each
            // publish here goes straight to the handlers instead of back into a queue.
            for (Event event : (Queue<Event>) pendingEvents) {
                publish(event);
            }
        }
    }

    /**
     * While the queue exists, events are only stored. After draining, each handler runs on its own
     * executor.
     */
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        // The entry set is the live view of a ConcurrentHashMap. A handler subscribed while this
        // loop runs may or may not be reached, and no ConcurrentModificationException is thrown.
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            entry.getValue().execute(EventDelivery.of(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, this.defaultExecutor, handler);
    }

    /**
     * Registering the same handler again for a type replaces its executor instead of adding a
     * second entry.
     */
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // The inner map for a type is created on its first subscription and is never removed.
        if (!this.handlerMap.containsKey(type)) {
            this.handlerMap.put(type, new ConcurrentHashMap<>());
        }
        this.handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }
}
