package com.renvivel.perfectlib;

import java.util.Map;

import Functions2.Function5;

final class EntryValueFunction implements Function5 { 
    private static final EntryValueFunction INSTANCE = new EntryValueFunction();
    public static Function5 get() { return EntryValueFunction.INSTANCE; }
    private EntryValueFunction() {} 
    /**
     * A null entry throws NullPointerException, while a null value is returned as it is.
     */
    @Override public final Object apply(Object entry) { return ((Map.Entry)entry).getValue(); }
}
