// Stand-in for the Firebase components runtime (not served under these names): makes a value
// from a container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
