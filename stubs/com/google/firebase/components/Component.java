// Stand-in for the Firebase components runtime (not served under these names): the two accessors
// that the package's factories call, each answering the component's fixed value.
package com.google.firebase.components;

public final class Component {
    private Component() {
    }

    static Object access$1900(Object value) {
        return value;
    }

    static Object access$2500(Object value) {
        return value;
    }
}
