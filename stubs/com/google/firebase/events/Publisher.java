// Stand-in for the Firebase events API (not served under these names).
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
