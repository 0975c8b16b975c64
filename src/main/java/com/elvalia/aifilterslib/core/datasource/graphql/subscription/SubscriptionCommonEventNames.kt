/*
 * State and sub-state strings that the event collector treats as failures, compared by exact
 * string match.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscriptionCommonEventNames(val eventName: String) {
    ERROR(
        eventName = "ERROR"
    ),
    VIOLATING_CONTENT_ERROR(
        eventName = "VIOLATING_CONTENT_ERROR"
    ),
    NO_FACE_FOUND(
        eventName = "NO_FACE_FOUND"
    )
}
