/*
 * Stateless RxJava function that returns the value of each Map.Entry it gets; the one shared
 * instance from get() serves every caller.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Function;

final class EntryValueFunction implements Function { 
    private static final EntryValueFunction INSTANCE = new EntryValueFunction();
    public static Function get() { return EntryValueFunction.INSTANCE; }
    private EntryValueFunction() {} 
    @Override public final Object apply(Object entry) { return ((Map.Entry)entry).getValue(); }
}
