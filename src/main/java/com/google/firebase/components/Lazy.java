/*
 * Caches the first result of a factory call using double-checked locking. The volatile instance is
 * read once without the lock. Only a thread that sees the sentinel enters the synchronized block,
 * and it checks again there, so the factory runs at most once.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class Lazy<T> implements Provider<T> {
   private static final Object UNINITIALIZED = new Object();
   /**
    * volatile, so a thread that skips the lock still sees the result another thread fully
    * published.
    */
   private volatile Object instance = Lazy.UNINITIALIZED;
   private volatile Provider<T> provider;

   Lazy(ComponentFactory<T> factory, ComponentContainer container) {
      this.provider = FactoryProvider.of(factory, container);
   }

   static Object create(ComponentFactory factory, ComponentContainer container) {
      return factory.create(container);
   }

   /**
    * The private sentinel marks "not yet computed": a null result is cached too. Clearing provider
    * after the first call releases the factory and container.
    */
   @Override
   public final T get() {
      Object result = this.instance;
      if(result == UNINITIALIZED) {
         synchronized(this) {
            result = this.instance;
            if(result == UNINITIALIZED) {
               result = this.provider.get();
               this.instance = result;
               this.provider = null;
            }
         }
      }

      return (T) result;
   }
}
