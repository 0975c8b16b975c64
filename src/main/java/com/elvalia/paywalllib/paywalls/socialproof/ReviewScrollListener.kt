/*
 * Tracks which review item is first completely visible while scrolling and calls the callback once
 * for each change of that position. The last reported position is kept in a shared Ref.IntRef, so
 * the value the caller puts there first decides what counts as a change.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

class ReviewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val firstVisibleRef: Ref.IntRef,
    private val onFirstVisibleChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Position 0 is not reported while no position has been reported yet
        if (firstVisible == 0 && firstVisibleRef.element == RecyclerView.NO_POSITION) {
            return
        }
        // NO_POSITION, returned when no item is fully visible, is skipped and keeps the stored
        // value; with the ref at 3, scrolling to item 4 stores 4 and calls back with 4.
        if (firstVisible != RecyclerView.NO_POSITION &&
            firstVisible != firstVisibleRef.element) {
            firstVisibleRef.element = firstVisible
            this@ReviewScrollListener.onFirstVisibleChanged(firstVisible)
        }
    }
}
