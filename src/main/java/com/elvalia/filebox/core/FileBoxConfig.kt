package com.elvalia.filebox.core

/**
 * How a FileBox keeps its downloads: records older than [cleanOlderThanMillis] are fetched again,
 * and files go to the directory of [directoryType].
 */
data class FileBoxConfig(
    val cleanOlderThanMillis: Long,
    val directoryType: DirectoryType
) {
    /** What the record store is built from: the cache duration in milliseconds. */
    val recorderConfig: Long get() = cleanOlderThanMillis

    /** What the file store is built from: the directory its files go to. */
    val fileStoreConfig: DirectoryType get() = directoryType
}
