/*
 * RxJava predicate that tests a String key by handing it to SkuHandler.isSkuSetUpToDate, together
 * with a concurrent map, a second map and a collection captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.Predicate;

final class CheckSkuSetUpToDatePredicate implements Predicate { 
  private final ConcurrentHashMap concurrentMap;
  private final Map map;
  private final Collection collection;
  public static Predicate create(final ConcurrentHashMap map, final Map map1, final Collection collection) { return new CheckSkuSetUpToDatePredicate(map, map1, collection); }
  private CheckSkuSetUpToDatePredicate(final ConcurrentHashMap map, final Map map1, final Collection collection) { super(); this.concurrentMap = map; this.map = map1; this.collection = collection; }
  /**
   * An element that is not a String fails the cast with ClassCastException, while a null element
   * passes the cast unchanged.
   */
  @Override public final boolean test(Object o) { return SkuHandler.isSkuSetUpToDate(concurrentMap, map, collection, (String)o); }
  
}
