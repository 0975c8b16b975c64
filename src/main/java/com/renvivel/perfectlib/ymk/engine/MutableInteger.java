package com.renvivel.perfectlib.ymk.engine;

/** An int that a call fills in for its caller. */
public final class MutableInteger {
    public int value;

    public MutableInteger() {
    }

    public MutableInteger(int value) {
        this.value = value;
    }
}
