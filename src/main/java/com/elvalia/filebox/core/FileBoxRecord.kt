package com.elvalia.filebox.core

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
    val lastReadDate: Long,
    val etag: String,
    val fileTotalLength: Long,
) {
    /** Where the downloaded file is kept. */
    val filePath: String get() = originalFilePath
}
