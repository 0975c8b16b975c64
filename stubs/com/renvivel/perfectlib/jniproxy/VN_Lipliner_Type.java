// Stand-in for the native makeup engine's lip liner type (a SWIG enum of libvenus); only the names
// the SDK passes to the engine.
package com.renvivel.perfectlib.jniproxy;

public enum VN_Lipliner_Type {
    LIPLINER_THICK,
    LIPLINER_BRIGHT
}
