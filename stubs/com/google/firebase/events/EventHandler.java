// Stand-in for the Firebase events API (not served under these names).
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
