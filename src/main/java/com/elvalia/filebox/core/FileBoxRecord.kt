package com.elvalia.filebox.core

import java.util.Date

/**
 * One cached download: its url, where the file is kept and under which names, when it was made and
 * last read, its ETag and its length. A record with an empty url stands for "none".
 */
data class FileBoxRecord(
    val url: String,
    val originalFilePath: String,
    val originalFileName: String,
    val originalEncodedFileName: String,
    val originalFileExtension: String,
    val createdDate: Long,
    var lastReadDate: Long,
    var etag: String,
    var fileTotalLength: Long,
) {
    /** Where the downloaded file is kept. */
    val filePath: String get() = originalFilePath

    /** Marks the record as read now. */
    fun touch() {
        lastReadDate = Date().time
    }
}
