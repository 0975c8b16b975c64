/*
 * Describes one page of media to load, optionally limited to one named folder.
 */
package com.elvalia.gallerylib.data.controller

data class MediaPageRequest(
    val pageIndex: Int,
    val loadCount: Int,
    val folderName: String?
)
