/*
 * Carries one handler entry and one event so that publish can give an executor a Runnable. run
 * passes both to EventBus.deliver, which calls the handler.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

/**
 * One handler's delivery of one event, run on that handler's executor.
 */
final class EventDelivery implements Runnable {
    private final Map.Entry entry;
    private final Event event;

    private EventDelivery(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    static Runnable of(Map.Entry entry, Event event) {
        return new EventDelivery(entry, event);
    }

    @Override
    public final void run() {
        EventBus.deliver(this.entry, this.event);
    }
}
