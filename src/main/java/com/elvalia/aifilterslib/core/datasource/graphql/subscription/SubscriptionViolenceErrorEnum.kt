/*
 * Holds the violating-content sub-state string as a single enum constant.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscriptionViolenceErrorEnum(val eventName: String) {
    VIOLATING_CONTENT_ERROR(eventName = "VIOLATING_CONTENT_ERROR")
}
