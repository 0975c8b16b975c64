package com.elvalia.filebox.core

/**
 * What a download url resolves to on disk: the file name the url ends in, the encoded name the
 * file is stored under, and its extension.
 */
data class ResolvedUrlData(
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: Extension
) {
    /** A file extension without its dot; empty when the url names none. */
    data class Extension(val value: String)
}
