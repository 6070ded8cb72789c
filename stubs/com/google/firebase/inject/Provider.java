// Stand-in for the Firebase inject API (the served artifact can't stand here: see Component).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
