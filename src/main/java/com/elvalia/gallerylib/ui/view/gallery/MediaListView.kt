package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutResources
import app.resources2.ResourceIds
import media.MediaAdapter
import media.MediaItem

/**
 * Hosts the media list. Taps are forwarded through the adapter's listener.
 */
internal class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // views
    private val rootView: View =
        LayoutInflater.from(context).inflate(LayoutResources.view_gallery_lib_media_list, this, true)
    private val recyclerView: RecyclerView =
        rootView.findViewById(ResourceIds.recyclerViewMediaList)

    // adapters
    private val adapter = MediaAdapter()

    init {
        // Without an item animator, list updates are applied at once with no fade or move
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    fun setOnItemSelectedListener(itemSelectedListener: (MediaItem) -> Unit) {
        adapter.onItemSelectedListener = itemSelectedListener
    }
}
