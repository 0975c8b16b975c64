/*
 * RxJava function that takes a Throwable and returns what SkuHandler.logMetadataFailure produces
 * from it and a List captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final class LogMetadataFailureFunction implements Function { 
  private final List list;
  public static Function create(final List list) { return new LogMetadataFailureFunction(list); }
  private LogMetadataFailureFunction(final List list) { super(); this.list = list; }
  @Override public final Object apply(Object throwable) { return SkuHandler.logMetadataFailure(list, (Throwable)throwable); }
  
}
