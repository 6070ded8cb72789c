/*
 * Factory that returns Component.fixedValue of the object given at construction, whatever
 * container it is passed.
 */
package com.google.firebase.components;

final class HeldValueFactory implements ComponentFactory {
    private Object value;

    HeldValueFactory(Object value) {
        this.value = value;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // The container argument is ignored. The result depends only on the held object.
        return Component.fixedValue(this.value);
    }
}
