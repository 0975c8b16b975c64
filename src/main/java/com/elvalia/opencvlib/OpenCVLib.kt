/*
 * Exposes routines of the native lsFilter library as static functions on bitmaps and file paths.
 * The library is loaded once, when the companion object is first initialized.
 */
package com.elvalia.opencvlib

import android.graphics.Bitmap
import android.util.Log
import app.log.ErrorReporterHolder

class OpenCVLib {
    companion object {
        init {
            // A load failure is reported rather than rethrown, so class initialization still
            // completes.
            try {
               System.loadLibrary("lsFilter")
            } catch (e: Throwable) {
               if (ErrorReporterHolder.listener == null) {
                   Log.e(
                       "LyrebirdErrorReporter",
                       "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                   )
               }
               ErrorReporterHolder.listener?.reportError(e)
            }
        }

        /**
         * JvmStatic makes each external function a static method on OpenCVLib for Java callers,
         * and none of them returns a value.
         */
        @JvmStatic
        external fun gaussBlur(inputBitmap: Bitmap, sigmaX: Int, sigmaY: Int)
        @JvmStatic
        external fun readBitmapFromFile(filePath: String, inputBitmap: Bitmap)
        @JvmStatic
        external fun saveBitmapToFile(filePath: String, inputBitmap: Bitmap)
    }
}
