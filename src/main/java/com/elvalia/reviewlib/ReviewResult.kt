package com.elvalia.reviewlib

/** How a review request ended: the flow ran, it failed, or it was not yet time to ask. */
enum class ReviewResult {
    COMPLETE,
    FAILURE,
    EARLY_RETURN,
}
