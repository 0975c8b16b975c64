/*
 * Singleton function object that hands out a new FaceCropMatrixHelper on every call.
 */
package com.elvalia.cosplaylib.facecrop.facecropanalyzer.analyzer

import com.elvalia.cosplaylib.facecrop.util.FaceCropMatrixHelper

private object FaceRectModifierProvider :
    Function0<FaceCropMatrixHelper> {
    override fun invoke(): FaceCropMatrixHelper {
        return FaceCropMatrixHelper()
    }
}
