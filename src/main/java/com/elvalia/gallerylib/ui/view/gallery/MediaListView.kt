/*
 * Displays paged media items in a RecyclerView through MediaAdapter. Callers push PagingData
 * together with a Lifecycle, and register one tap listener that receives the tapped item's view
 * state.
 */
package com.elvalia.gallerylib.ui.view.gallery

import com.elvalia.gallerylib.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import media.MediaAdapter
import medialist.MediaListItemViewState

internal class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // views
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_media_list, this, true)
    private val recyclerView: RecyclerView =
        rootView.requireViewById(R.id.recyclerViewMediaList)

    // adapters
    private val adapter = MediaAdapter()

    init {
        // Without an item animator, page loads and refreshes update rows without change
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    fun setOnItemSelectedListener(itemSelectedListener: (MediaListItemViewState) -> Unit) {
        adapter.onItemSelectedListener = itemSelectedListener
    }

    fun setMediaItems(lifecycle: Lifecycle, pagingData: PagingData<MediaListItemViewState>) {
        // Each call replaces the data shown before, and the adapter collects the pages only while
        // this lifecycle is active.
        adapter.submitData(lifecycle, pagingData)
    }
}
