// Stand-in for the native engine's pixel format (a SWIG enum of libvenus); only the format the SDK
// asks for.
package com.renvivel.perfectlib.jniproxy;

public enum PixelFormat {
    Format32bppRGBA;

    /** The value the engine takes for the format: its position in the list. */
    public final int swigValue() {
        return ordinal();
    }
}
