// Stand-in for the Firebase events API (the served artifact can't stand here: see Component):
// an event of a type.
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;

    public Event(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
