/*
 * Adapts the controller's page-indexed media query to Paging. Keys are zero-based page indexes,
 * and each load asks for pageSize items from the optional bucket. getRefreshKey works out the page
 * at which a refresh restarts.
 */
package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import app.gallery.GalleryMediaItemData

/**
 * Paging source for gallery media items.
 *
 * Loads media items through [controller] in pages of [pageSize].
 */
internal class GalleryPagingSource(
    private val controller: GalleryController,
    private val bucketId: String?,
    private val pageSize: Int
) : PagingSource<Int, GalleryMediaItemData>() {

    override fun getRefreshKey(state: PagingState<Int, GalleryMediaItemData>): Int? {
        // load never sets prevKey, so the refresh key comes from nextKey minus one. For example,
        // anchoring in the page loaded with key 2 (nextKey 3) gives 2, while anchoring in a page
        // with nextKey null gives null, which restarts at page 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryMediaItemData> {
        return try {
            val pageIndex = params.key ?: 0
            val request = MediaPageRequest(
                pageIndex = pageIndex,
                loadCount = pageSize,
                folderName = bucketId
            )
            val items = controller.getMediaItems(request)

            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.isNotEmpty()) pageIndex + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
