package com.elvalia.remoteconfiglib

/** Where loading the remote config stands. */
enum class SyncStatus {
    PROCESSING,
    COMPLETED,
    FAILED,
    FIREBASE_NOT_SUPPORTED
}
