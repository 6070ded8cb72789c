package com.google.firebase.components;

final class zzb implements ComponentFactory {
    private Object a;

    zzb(Object a) {
        this.a = a;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // The container argument is ignored. The result depends only on the held object.
        return Component.access$2500(this.a);
    }
}
