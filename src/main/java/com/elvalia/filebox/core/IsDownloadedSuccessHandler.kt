package com.elvalia.filebox.core

import io.reactivex.SingleEmitter

/**
 * Creates an isDownloaded success handler
 *
 * @param emitter success emitter.
 */
private class IsDownloadedSuccessHandler(private val emitter: SingleEmitter<Boolean>) :
    (FileBoxRecord) -> Unit {
    /**
     * An empty url means no stored record, so the result is false.
     */
    override fun invoke(record: FileBoxRecord) {
        // record is valid
        emitter.onSuccess(record.url.isNotEmpty())
    }
}
