/*
 * Negative numeric codes attached to subscription and request failures.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscribeEventErrorCode(val code: Int) {
    VIOLENCE(-2),
    COUNTRY_RESTRICTION(-3),
    NO_FACE_FOUND(-4),
    ERROR(-5)
}
