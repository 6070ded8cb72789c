package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class zzj<T> implements Provider<T> {
   private static final Object a = new Object();
   private volatile Object b = zzj.a;
   private volatile Provider<T> c;

   zzj(ComponentFactory<T> factory, ComponentContainer container) {
      this.c = zzk.a(factory, container);
   }

   static Object access$1900(ComponentFactory factory, ComponentContainer container) {
      return factory.a(container);
   }

   /**
    * The private sentinel marks "not yet computed", so a null result is also cached. Clearing c
    * after the first call releases the factory and container.
    */
   @Override
   public final T a() {
      Object result = this.b;
      if(result == a) {
         synchronized(this) {
            result = this.b;
            if(result == a) {
               result = this.c.a();
               this.b = result;
               this.c = null;
            }
         }
      }

      return (T) result;
   }
}
