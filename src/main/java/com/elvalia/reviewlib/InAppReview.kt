/*
 * Asks Google Play to show its in-app review prompt, but only when TimeManager reports that enough
 * time has passed. requestReview first checks that time gate, then requests a ReviewInfo, then
 * launches the review flow on the activity. Each outcome is sent to resultCallback as a
 * ReviewResult, so set the callback before calling requestReview. The stored time is updated only
 * when the flow completes successfully, or when TimeManager handles a delayed first request.
 */
package com.elvalia.reviewlib

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

class InAppReview(private val activity: Activity) {

    /**
     * Lazy, so the Play review manager is only created on first use, from the application context.
     */
    private val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(activity.applicationContext) }
    private val timeManager: TimeManager by lazy { TimeManager(activity) }

    var resultCallback: ((result: ReviewResult) -> Unit)? = null

    private fun onReviewInfoReceived(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            // The complete listener acts only on success; failures arrive through the separate
            // failure listener.
            flow.addOnCompleteListener { if (it.isSuccessful) onReviewFlowComplete(it) }
            flow.addOnFailureListener { onReviewFlowFailure(it) }
        } else {
            // An unsuccessful ReviewInfo task is reported as FAILURE and no flow is launched.
            resultCallback?.invoke(ReviewResult.FAILURE)
        }
    }

    private fun onReviewFlowComplete(task: Task<Void>) {
        // Recording the time before reporting COMPLETE restarts the interval, so the next request
        // is gated again.
        timeManager.updateLastCheckedTime()
        resultCallback?.invoke(ReviewResult.COMPLETE)
    }

    private fun onReviewFlowFailure(it: Exception) {
        resultCallback?.invoke(ReviewResult.FAILURE)
    }

    private fun onReviewRequestFailure(it: Exception) {
        resultCallback?.invoke(ReviewResult.FAILURE)
    }

    fun requestReview(reviewRequestData: ReviewRequestData) {
        if (!timeManager.isTimeToAskReview(reviewRequestData)) {
            // When the interval has not passed, Play is never contacted and the callback receives
            // EARLY_RETURN.
            resultCallback?.invoke(ReviewResult.EARLY_RETURN)
            return
        }

        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { if (it.isSuccessful) onReviewInfoReceived(it) }
        request.addOnFailureListener { onReviewRequestFailure(it) }
    }
}
