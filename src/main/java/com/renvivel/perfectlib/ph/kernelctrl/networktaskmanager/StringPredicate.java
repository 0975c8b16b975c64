package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import functions.PredicateFunction;

/**
 * Keeps only strings for which isCached returns true; non-String input throws ClassCastException.
 */
final class StringPredicate implements PredicateFunction
{
   private static final StringPredicate INSTANCE;
   
   /**
    * Stateless shared instance, created once in the static initializer.
    */
   public static PredicateFunction getInstance() {
      return StringPredicate.INSTANCE;
   }
   
   private StringPredicate() {
   }
   
   @Override
   public final boolean test(final Object o) {
      return NetworkTaskManager2.Operations.isCached((String)o);
   }
   
   static {
      INSTANCE = new StringPredicate();
   }
}
