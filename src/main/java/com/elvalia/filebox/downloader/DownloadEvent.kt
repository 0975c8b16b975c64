/*
 * Events a download reports for its record: Started, then Progress with bytes written and the
 * total length, ending in either Completed with the ETag or Failed with the error.
 */
package com.elvalia.filebox.downloader

import com.elvalia.filebox.core.FileBoxRecord

sealed class DownloadEvent(open val record: FileBoxRecord) {
    class Started(override val record: FileBoxRecord) : DownloadEvent(record)
    class Progress(override val record: FileBoxRecord, val downloadedLength: Long, val totalLength: Long) :
        DownloadEvent(record)
    class Completed(override val record: FileBoxRecord, val etag:String) : DownloadEvent(record)
    class Failed(override val record: FileBoxRecord, val error: Throwable) : DownloadEvent(record)
}
