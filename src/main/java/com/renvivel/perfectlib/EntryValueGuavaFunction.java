/*
 * Guava counterpart of the RxJava entry-value function: a shared stateless instance that maps each
 * Map.Entry to its value and throws ClassCastException on other input.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.Map;

final class EntryValueGuavaFunction implements Function { 
  private static final EntryValueGuavaFunction INSTANCE = new EntryValueGuavaFunction();
  private EntryValueGuavaFunction() {} 
  public static Function get() { return EntryValueGuavaFunction.INSTANCE; }  
  @Override public final Object apply(Object entry) { return ((Map.Entry)entry).getValue(); }
}
