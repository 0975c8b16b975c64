/*
 * Names the part of a subscription or in-app sync that failed.
 */
package com.elvalia.payboxlib.controller.sync

enum class SyncFailReason {
    BILLING_CLIENT_ERROR,
    BACKEND_SERVICE_ERROR,
    ILLEGAL_STATE_ERROR
}
