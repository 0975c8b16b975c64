/*
 * The constructor allocates an android Matrix and discards it without keeping any reference.
 */
package com.elvalia.cosplaylib.facecrop.util;

import android.graphics.Matrix;

public final class FaceCropMatrixHelper {
    public FaceCropMatrixHelper() {
        new Matrix();
    }
}
