/*
 * Behaves like HeldValueFactory, returning Component.fixedValue of one object for any container.
 * Here the object is kept in a final field and the factory is built through the static of method.
 */
package com.google.firebase.components;

final class ValueFactory implements ComponentFactory {

    private final Object value;

    private ValueFactory(Object value) {
        this.value = value;
    }

    /**
     * Wraps a fixed value in a factory that returns it for every container.
     */
    public static ComponentFactory of(Object value) {
        return new ValueFactory(value);
    }

    @Override
    public final Object create(ComponentContainer container) {
        // The container argument is never read.
        return Component.fixedValue(this.value);
    }
}
