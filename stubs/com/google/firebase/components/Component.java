// Stand-in for the Firebase components runtime: the accessor that the package's value factories
// call, answering the component's fixed value. The served firebase-components can't take its
// place: it ships its own EventBus and Lazy, and its Subscriber also asks for an unsubscribe that
// this package's EventBus lacks.
package com.google.firebase.components;

public final class Component {
    private Component() {
    }

    static Object fixedValue(Object value) {
        return value;
    }
}
