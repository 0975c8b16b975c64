package com.elvalia.payboxlib

/** What a sync asks the server for: subscriptions, in-app products, or both. */
enum class SyncType {
    SUBS,
    IN_APP,
    ALL
}
