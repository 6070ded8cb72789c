/*
 * Adapts a factory and its container to the Provider interface. get calls Lazy.create, which just
 * invokes the factory with the stored container and returns its result unchanged.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Runs the factory again on every get() call. Single-instance caching comes from Lazy wrapping it.
 */
final class FactoryProvider implements Provider {
    private final ComponentFactory factory;
    private final ComponentContainer container;

    private FactoryProvider(ComponentFactory factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    public static Provider of(ComponentFactory factory, ComponentContainer container) {
        return new FactoryProvider(factory, container);
    }

    @Override
    public final Object get() {
        return Lazy.create(this.factory, this.container);
    }
}
