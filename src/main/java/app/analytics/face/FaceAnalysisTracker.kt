/*
 * Reports the end of face analysis to the analytics provider as a faceAnalysisEnd event built from
 * a Bundle.
 */
package app.analytics.face

import android.os.Bundle

import app.tracking.AppAnalytics

class FaceAnalysisTracker(private val eventProvider: AppAnalytics) {

    fun logFaceAnalysisEnd(result: String, size: String, totalSize: String) {
        eventProvider.logEvent(Bundle().apply {
            putString("result", result)
            // The totalSize argument is stored under the selectedPhotoByUser key.
            putString("selectedPhotoByUser", totalSize)
        }, "faceAnalysisEnd")
    }
}
