package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

/**
 * One handler's delivery of one event, run on that handler's executor.
 */
final class zzi implements Runnable {
    private final Map.Entry a;
    private final Event b;

    private zzi(Map.Entry a, Event b) {
        this.a = a;
        this.b = b;
    }

    static Runnable a(Map.Entry entry, Event event) {
        return new zzi(entry, event);
    }

    @Override
    public final void run() {
        EventBus.access$1900(this.a, this.b);
    }
}
