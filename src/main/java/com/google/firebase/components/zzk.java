package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Runs the factory again on every a() call. Single-instance caching comes from zzj wrapping it.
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
    public final Object a() {
        return zzj.access$1900(this.a, this.b);
    }
}
