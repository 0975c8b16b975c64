package com.renvivel.perfectlib;

import com.renvivel.common.utility.Triple;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Passes the captured list, with each applied Triple, to splitByMembership.
 * SplitSetsByMembershipFunction calls splitSetsByMembership.
 */
final class SplitByMembershipFunction implements Function { 
  private final List list;
  public static Function create(final List list) { return new SplitByMembershipFunction(list); }
  private SplitByMembershipFunction(final List list) { super(); this.list = list; }
  @Override public final Object apply(Object splits) { return SkuHandler.splitByMembership(list, (Triple)splits); }
  
}
