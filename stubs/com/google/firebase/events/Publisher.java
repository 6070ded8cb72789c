// Stand-in for the Firebase events API (the served artifact can't stand here: see Component).
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
