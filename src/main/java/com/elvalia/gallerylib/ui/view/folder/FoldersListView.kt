/*
 * A drop-down folder list whose RecyclerView sits shifted up by its own height until expanded.
 * onSizeChanged stores the measured height and parks the list off-screen above the top.
 * setFolderItems slides it to 0 or back to minus that height over 300 ms and swaps in the new
 * folder items, and taps are forwarded through the adapter's listener.
 */
package com.elvalia.gallerylib.ui.view.folder

import com.elvalia.gallerylib.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import folders.FolderAdapter
import folderlist.FolderItem
import folderlist.FoldersViewState

/**
 * folder list view
 */
internal class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // views
    private var height = 0
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_folders, this, true)
    private val recyclerView: RecyclerView = rootView.requireViewById(R.id.recyclerViewFolders)

    // adapters
    private val adapter = FolderAdapter()

    init {
        recyclerView.adapter = adapter
    }

    // update recyclerview after size change
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Before the first layout height is 0, so a collapse call then animates to 0 and leaves
        // the list in place.
        height = h
        // With h = 800 the list moves to -800, fully above the view. Any resize snaps it back to
        // collapsed, even while expanded.
        recyclerView.translationY = -h.toFloat()
    }

    /**
     * bind view state
     */
    fun setFolderItems(viewState: FoldersViewState) {
        // slide the list in or out
        if (viewState.isExpanded) {
            recyclerView.animate()
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } else if (!viewState.isExpanded) {
            recyclerView.animate()
                .translationY(-height.toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
        // update state
        val viewStateItems: List<FolderItem> = viewState.items
        adapter.items.clear()
        adapter.items.addAll(viewStateItems)
        // The list is cleared and refilled in place, then fully redrawn with no diffing. An empty
        // items list leaves an empty list.
        adapter.notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(itemSelectedListener: (FolderItem) -> Unit) {
        // Only one listener is held, and a later call replaces the earlier one.
        adapter.onItemSelectedListener = itemSelectedListener
    }
}
