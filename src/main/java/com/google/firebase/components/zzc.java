package com.google.firebase.components;

final class zzc implements ComponentFactory {

    private final Object a;

    private zzc(Object a) {
        this.a = a;
    }

    /**
     * Wraps a fixed value in a factory that returns it for every container.
     */
    public static ComponentFactory a(Object value) {
        return new zzc(value);
    }

    @Override
    public final Object create(ComponentContainer container) {
        return Component.access$1900(this.a);
    }
}
