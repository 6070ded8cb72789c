// Stand-in for the Firebase inject API (not served under these names).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
