/*
 * Checks the order of results the in-app review helper reports for two back-to-back requests made
 * with a negative interval and a delayed first request.
 */
package com.elvalia.reviewlib

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {

    @Test
    fun aDelayedFirstRequestWaitsAndALaterOneEndsInFailureWithoutThePlayStore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<ReviewResult>()
        val review = InAppReview(activity).apply { resultCallback = { results += it } }
        // Because delayFirstRequest is set, the first call returns early; with intervalMillis of
        // -1, the second call is not held back and goes on to fail.
        val data = ReviewRequestData(intervalMillis = -1L, delayFirstRequest = true)

        review.requestReview(data)
        review.requestReview(data)

        // The failed request is reported once, by its failure listener.
        assertEquals(listOf(ReviewResult.EARLY_RETURN, ReviewResult.FAILURE), results)
    }
}
