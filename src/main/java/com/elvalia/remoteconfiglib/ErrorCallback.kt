package com.elvalia.remoteconfiglib

/** Receives the errors remote config catches while fetching. */
interface ErrorCallback {
    fun onError(throwable: Throwable)
}
