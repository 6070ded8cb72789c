// Stand-in for the Firebase components runtime (the served artifact can't stand here: see
// Component): makes a value from a container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
