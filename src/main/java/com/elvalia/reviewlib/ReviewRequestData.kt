package com.elvalia.reviewlib

/**
 * How often a review may be asked for: at most once per [intervalMillis], and with
 * [delayFirstRequest] not on the first call either (that call starts the interval).
 */
data class ReviewRequestData(
    val intervalMillis: Long,
    val delayFirstRequest: Boolean,
)
