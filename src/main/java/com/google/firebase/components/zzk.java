package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Runs the factory again on every get() call. Single-instance caching comes from Lazy wrapping it.
 */
final class zzk implements Provider {
    private final ComponentFactory a;
    private final ComponentContainer b;

    private zzk(ComponentFactory a, ComponentContainer b) {
        this.a = a;
        this.b = b;
    }

    public static Provider a(ComponentFactory factory, ComponentContainer container) {
        return new zzk(factory, container);
    }

    @Override
    public final Object get() {
        return Lazy.access$1900(this.a, this.b);
    }
}
