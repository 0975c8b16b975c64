/*
 * Holds process-wide ad flags, the activity names per ad unit and the last ad time. The ad-removal
 * check is left to AdRemovalChecker.
 */
package com.elvalia.adlib

import adremoval.AdRemovalChecker
import android.content.Context

object AdSessionState {

    var resumedFromAd = false

    var canShowAds = true

    // Activity names keyed by ad unit id.
    val activityNames = HashMap<String, String>()

    var lastAdTime = 0L

    fun shouldShowAds(context: Context): Boolean {
        return AdRemovalChecker.getInstance(context).check()
    }
}
