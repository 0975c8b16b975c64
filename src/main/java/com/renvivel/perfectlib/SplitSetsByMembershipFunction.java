package com.renvivel.perfectlib;

import com.renvivel.common.utility.Triple;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Same shape as SplitByMembershipFunction but calls splitSetsByMembership. Input that is not a
 * Triple fails the cast.
 */
final class SplitSetsByMembershipFunction implements Function { 
  private final List list;
  public static Function create(final List list) { return new SplitSetsByMembershipFunction(list); }
  private SplitSetsByMembershipFunction(final List list) { super(); this.list = list; }
  @Override public final Object apply(Object splits) { return SkuHandler.splitSetsByMembership(list, (Triple)splits); }
  
}
