/*
 * Loads gallery folders and media pages on the IO dispatcher from a folder source and a media
 * query source. Folder loading picks image, video or merged folder lists by media type, drops
 * entries with an empty bucket id or name, and sorts the rest by folder name. Media loading turns
 * a page index and page size into an offset and a limit, queries images, videos or both, sorts the
 * page by date, and returns it together with the request it answered.
 */
package com.elvalia.gallerylib.data.repository.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import folder.FolderNameComparator
import folder.GalleryFolder
import folder.GalleryFolderDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.gallery.GalleryMediaRequest
import app.gallery.MediaItem
import gallery.data.GalleryMediaDateComparator
import gallery.data.GalleryMediaQuery

class GalleryRepository(
    private val galleryMediaDataSource: GalleryMediaQuery,
    private val galleryFolderDataSource: GalleryFolderDataSource
) {
    /**
     * Folder loading
     */

    suspend fun getFolders(
        mediaType: GalleryMediaType,
        excludedFolders: List<String>
    ): List<GalleryFolder> = withContext(Dispatchers.IO) {
        when (mediaType) {
            GalleryMediaType.IMAGE -> {
                galleryFolderDataSource.loadImageFolders(excludedFolders)
            }
            GalleryMediaType.VIDEO -> {
                galleryFolderDataSource.loadVideoFolders(excludedFolders)
            }
            GalleryMediaType.ALL -> {
                // Keyed by bucket id, so a bucket found in both lists becomes a single entry, and
                // a later image folder with a duplicate id replaces an earlier one.
                val imageFolders = HashMap<String, GalleryFolder>()

                val imageFolderList = galleryFolderDataSource.loadImageFolders(excludedFolders)
                val videoFolderList = galleryFolderDataSource.loadVideoFolders(excludedFolders)

                for (galleryFolder in imageFolderList) {
                    imageFolders[galleryFolder.bucketId] = galleryFolder
                }

                for (galleryFolder in videoFolderList) {
                    if (imageFolders.containsKey(galleryFolder.bucketId)) {
                        val folder = imageFolders[galleryFolder.bucketId] ?: continue
                        // The bucket takes the video folder's cover and count only when the video
                        // count is larger. For example, 10 images against 25 videos gives the
                        // video cover and a count of 25. The image folder object is changed in
                        // place.
                        if (galleryFolder.itemCount > folder.itemCount) {
                            folder.coverPath = galleryFolder.coverPath
                            folder.itemCount = galleryFolder.itemCount
                        }
                    }
                }

                imageFolders.values.toList()
            }
        }.filter { galleryFolder ->
            //filter wrong values
            galleryFolder.bucketId.isNotEmpty() &&
                    galleryFolder.folderName.isNotEmpty()
        }.sortedWith(
            //sort according to folder name
            FolderNameComparator()
        )
    }

    /**
     * Media loading
     */
    suspend fun getMediaList(
        request: GalleryMediaRequest,
    ): GalleryMediaResult = withContext(Dispatchers.IO) {

        //calculate offset
        val offset = request.pageCount * request.pageIndex

        //get all required values from request object
        val limit = request.pageCount

        // The offset is pageCount times pageIndex, so a page size of 30 at page index 2 skips 60
        // items and asks for 30.
        val mediaList = when (request.galleryMediaType) {
            GalleryMediaType.IMAGE -> {
                galleryMediaDataSource.loadImages(
                    loadingCount = limit,
                    offset = offset,
                    folderSelection = request.folderConfig
                )
            }
            GalleryMediaType.VIDEO -> {
                galleryMediaDataSource.loadVideos(
                    loadingCount = limit,
                    offset = offset,
                    folderSelection = request.folderConfig
                )
            }
            GalleryMediaType.ALL -> {
                // Images and videos are each queried with the same limit and offset, so an ALL
                // page can hold up to twice the page size. The date sort that follows orders only
                // the items within this page.
                val list = mutableListOf<MediaItem>().apply {
                    addAll(galleryMediaDataSource.loadImages(limit, offset, request.folderConfig))
                    addAll(galleryMediaDataSource.loadVideos(limit, offset, request.folderConfig))
                }

                list
            }
        }.sortedWith(
            //sort by media date
            GalleryMediaDateComparator()
        )

        //return result
        GalleryMediaResult(request, mediaList)
    }
}
