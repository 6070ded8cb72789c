// Stand-in for the Firebase events API (not served under these names).
package com.google.firebase.events;

public interface Subscriber {
    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
