// Stand-in for the GPU filter library's image rotation (the library's GL renderer can't be had
// here); the four quarter turns the SDK names.
package com.torletro.clgpuimage;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    /** The rotation in degrees. */
    public int asInt() {
        return ordinal() * 90;
    }
}
