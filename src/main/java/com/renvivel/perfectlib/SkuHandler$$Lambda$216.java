/*
 * Guava Predicate that asks SkuHandler.filterGuid whether a guid String passes, given the Set
 * fixed at creation.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Set;

final class SkuHandler$$Lambda$216 implements Predicate {
   /**
    * Held by reference, so later changes to the caller's set affect every test.
    */
   private final Set guids;

   private SkuHandler$$Lambda$216(Set guids) {
      this.guids = guids;
   }

   public static Predicate create(Set guids) {
      return new SkuHandler$$Lambda$216(guids);
   }

   @Override
   public final boolean apply(Object guid) {
      return SkuHandler.filterGuid(this.guids, (String)guid);
   }
}
