// Stand-in for the native makeup engine's blush type (a SWIG enum of libvenus); only the names
// the SDK passes to the engine.
package com.renvivel.perfectlib.jniproxy;

public enum VN_BlushType {
    VN_BLUSH_MATTE,
    VN_BLUSH_SATIN,
    VN_BLUSH_SHIMMER;

    /** The value the engine takes for the type: its position in the list. */
    public final int swigValue() {
        return ordinal();
    }
}
