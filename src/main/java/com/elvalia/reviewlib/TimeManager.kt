/*
 * Stores, in private shared preferences, the time of the last review check, and decides from it
 * whether a new review request is due. InAppReview calls isTimeToAskReview before asking and
 * updateLastCheckedTime after a completed flow.
 */
package com.elvalia.reviewlib

import android.content.Context
import android.content.SharedPreferences

internal class TimeManager(context: Context) {

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            IN_APP_REVIEW_SHARED_PREFERENCES_KEY,
            Context.MODE_PRIVATE,
        )
    }
    /**
     * A single lazily created editor is reused for every write.
     */
    private val editor: SharedPreferences.Editor by lazy { sharedPreferences.edit() }

    /**
     * Returns true if it is time to ask for review.
     */
    fun isTimeToAskReview(reviewRequestData: ReviewRequestData): Boolean {
        val lastCheckedTime =
            sharedPreferences.getLong(IN_APP_REVIEW_LAST_TIME_CHECKED_KEY, 0L)

        // With nothing stored and delayFirstRequest set, the first call stores the current time
        // and returns false, so the first prompt waits a full interval.
        if (lastCheckedTime == 0L && reviewRequestData.delayFirstRequest) {
            updateLastCheckedTime()
            return false
        }

        // Example: last check at T and intervalMillis 86400000 gives true only once the current
        // time passes T plus 86400000. With nothing stored and no delay, the sum is just
        // intervalMillis, which is below the current time.
        return lastCheckedTime + reviewRequestData.intervalMillis < System.currentTimeMillis()
    }

    /**
     * Updates shared preferences with current system time.
     */
    fun updateLastCheckedTime() {
        editor.putLong(
            IN_APP_REVIEW_LAST_TIME_CHECKED_KEY,
            System.currentTimeMillis(),
        )

        // apply writes the change to disk asynchronously and does not report failure.
        editor.apply()
    }

    companion object {
        private const val IN_APP_REVIEW_SHARED_PREFERENCES_KEY = "REVIEW_LIB_SHARED"
        private const val IN_APP_REVIEW_LAST_TIME_CHECKED_KEY = "last_time_checked"
    }
}
