/*
 * RxJava Predicate, kept as a single instance, that lets a String pass only when
 * NetworkTaskManager2.Operations.isCached returns true for it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import io.reactivex.functions.Predicate;

final class StringPredicate implements Predicate
{
   private static final StringPredicate INSTANCE;
   
   public static Predicate getInstance() {
      return StringPredicate.INSTANCE;
   }
   
   private StringPredicate() {
   }
   
   @Override
   public final boolean test(final Object o) {
      return NetworkTaskManager2.Operations.isCached((String)o);
   }
   
   static {
      // Built once at class load, so getInstance always returns the same object; it holds no
      // fields, so sharing it is harmless.
      INSTANCE = new StringPredicate();
   }
}
