/*
 * Carries the record to download into a DownloadSubscription.
 */
package com.elvalia.filebox.downloader

import com.elvalia.filebox.core.FileBoxRecord

internal data class DownloadRequest(
    val record: FileBoxRecord,
)
