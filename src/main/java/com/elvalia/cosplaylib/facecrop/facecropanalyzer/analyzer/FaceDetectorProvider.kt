/*
 * Supplies an ML Kit face detector, turning an UnsatisfiedLinkError from native library loading
 * into a null result.
 */
package com.elvalia.cosplaylib.facecrop.facecropanalyzer.analyzer

import android.util.Log
import app.log.ErrorReporterHolder
import com.google.mlkit.vision.face.FaceDetector

private class FaceDetectorProvider(private val outer: FaceDetectionDataSource) :
    Function0<FaceDetector?> {
    override fun invoke(): FaceDetector? {
        try {
            return null!!
        } catch (ex: java.lang.UnsatisfiedLinkError) {
            // With no reporter registered, this logs a reminder instead, because the safe-call
            // report below then does nothing.
            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporterHolder.errorReporter?.reportError(ex)
            return null
        }
    }
}
