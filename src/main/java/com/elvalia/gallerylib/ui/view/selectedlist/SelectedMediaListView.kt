/*
 * Shows the current selection as a title, a RecyclerView of items and an apply button. Callers
 * push a SelectedMediaListViewState through setMediaItems, which refreshes the title, pads short
 * lists with placeholders, diffs against what the adapter shows and dims the apply button while
 * fewer than minCount items are chosen. Remove clicks go straight to the adapter's callback, and
 * apply clicks go through a stored listener.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import com.elvalia.gallerylib.R

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import selectedmedia.SelectedMediaItemAdapter
import selectedmedia.SelectedMediaItemDiffCallback
import java.util.UUID

class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var applyMultiSelectionListener: (() -> Unit)? = null

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_selected_media_list, this, true)

    private val recyclerView = rootView.requireViewById<RecyclerView>(R.id.recyclerViewSelectedMediaList)

    private val adapter = SelectedMediaItemAdapter()

    private val titleView = rootView.requireViewById<TextView>(R.id.textViewSelectedMediaListTitle)

    private val applyButton = rootView.requireViewById<ImageView>(R.id.imageViewApplyMultiSelection)

    init {

        recyclerView.adapter = adapter

        // The lambda reads the field at click time, so a listener set later still takes effect;
        // until one is set, clicks do nothing.
        applyButton.setOnClickListener {
            applyMultiSelectionListener?.invoke()
        }
    }

    fun setMediaItems(selectedMediaListViewState: SelectedMediaListViewState) {
        val minCount = selectedMediaListViewState.minCount
        val maxCount = selectedMediaListViewState.maxCount
        val mediaItems = selectedMediaListViewState.mediaItems

        titleView.text = if (minCount == maxCount) {
            context.resources.getString(R.string.gallerylib_media_selection_title_specific_count, maxCount.toString(), mediaItems.size.toString())
        } else {
            context.resources.getString(R.string.gallerylib_media_selection_title, minCount.toString(), maxCount.toString(), mediaItems.size.toString())
        }

        // If there are not atleast 6 uris, fill the rest as empty.
        val lastList = if (mediaItems.size < 6 && mediaItems.size <= maxCount) {
            // Example: 2 items with maxCount 10 get 4 placeholders, giving 6 rows, while 3 items
            // with maxCount 2 get no padding. Each placeholder gets a fresh random id, so it never
            // equals a placeholder from an earlier call.
            val uriListToSubmit = mediaItems.toMutableList()
            val diff = 6 - uriListToSubmit.size
            repeat(diff) {
                uriListToSubmit.add(
                    SelectedMediaItemViewState(
                        UUID.randomUUID().toString(),
                        Uri.EMPTY,
                        -99
                    )
                )
            }
            uriListToSubmit
        } else {
            mediaItems
        }

        // Despite its name, this is the list currently displayed; the diff must be computed
        // against it before it is overwritten below.
        val newList = adapter.currentList
        val diffResult = DiffUtil.calculateDiff(
            SelectedMediaItemDiffCallback(
                newList,
                lastList
            )
        )
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

        // Replacing the contents in place keeps the adapter's list in step with the updates just
        // dispatched.
        newList.clear()
        newList.addAll(lastList)

        // Only the alpha shows whether minCount is met; the click handler set in init still fires
        // either way.
        if (mediaItems.size >= minCount) {
            applyButton.alpha = 1f
        } else {
            applyButton.alpha = 0.6f
        }
    }

    fun setOnItemRemoveClicked(itemRemoveClicked: (SelectedMediaItemViewState) -> Unit) {
        adapter.onItemRemoveClicked = itemRemoveClicked
    }

    fun setOnApplyMultiSelectionListener(onApplyMultiSelectClickListener: () -> Unit) {
        applyMultiSelectionListener = onApplyMultiSelectClickListener
    }
}
