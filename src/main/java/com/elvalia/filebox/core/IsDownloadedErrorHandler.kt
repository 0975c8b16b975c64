package com.elvalia.filebox.core

import io.reactivex.SingleEmitter

/**
 * Creates an isDownloaded error handler
 *
 * @param emitter success emitter.
 */
private class IsDownloadedErrorHandler(private val emitter: SingleEmitter<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Any lookup error is reported as not downloaded; the Single never fails.
        emitter.onSuccess(false)
    }
}
