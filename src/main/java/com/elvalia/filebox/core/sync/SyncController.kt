package com.elvalia.filebox.core.sync

/** Brings the record store and the files on disk back in line, in the background. */
interface SyncController {
    val isSyncDone: Boolean

    fun startSync()

    fun cancel()

    companion object {
        /** The one controller all FileBox instances share. */
        var instance: SyncController? = null
    }
}
