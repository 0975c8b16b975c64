package com.elvalia.cosplaylib.uimodule.decorations

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CenterLinearLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var recyclerView: RecyclerView

    /**
     * measureChildWithMargins reads this field, so onAttachedToWindow must run before it does;
     * until then, reading the lateinit field throws.
     */
    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // With no children yet but items present, item 0 is measured once so its padding is set
        // before the first layout. It is then handed back to the recycler.
        if (childCount == 0 && state.itemCount > 0) {
            val child = recycler.getViewForPosition(0)
            measureChildWithMargins(child, 0, 0)
            recycler.recycleView(child)
        }
        super.onLayoutChildren(recycler, state)
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        // determine if it's first/last view
        val pos = (child.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
        val itemCount = itemCount
        super.measureChildWithMargins(child, widthUsed, heightUsed)

        // Only the first and last items change padding. With a single item, both branches below
        // run for pos 0.
        val isLastItemApproaching = (pos == 0) || (pos == itemCount - 1)
        if (!isLastItemApproaching) {
            return
        }

        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                // This is half the space beside the child and is never negative: width 1080 with child width
                // 400 gives dx 340.
                val dx = Math.max(0, (width - child.getMeasuredWidth()) / 2)

                // The branches differ only in which side the last item pads: the end when not reversed,
                // the start when reversed.
                if (!reverseLayout) {
                    if (pos == 0) {
                        recyclerView.setPaddingRelative(dx,
                            recyclerView.paddingTop,
                            dx,
                            recyclerView.paddingBottom)
                    }
                    if (pos == itemCount - 1) {
                        recyclerView.setPaddingRelative(recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            dx,
                            recyclerView.paddingBottom)
                    }
                } else {
                    if (pos == 0) {
                        recyclerView.setPaddingRelative(dx,
                            recyclerView.paddingTop,
                            dx,
                            recyclerView.paddingBottom)
                    }
                    if (pos == itemCount - 1) {
                        recyclerView.setPaddingRelative(dx,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            recyclerView.paddingBottom)
                    }
                }
            }

            RecyclerView.VERTICAL -> {
                // The same rule applies vertically: height 2000 with child height 600 gives dy 700.
                val dy = Math.max(0, (height - child.getMeasuredHeight()) / 2)
                // When reverseLayout is set, the first item pads the bottom and the last item the top;
                // otherwise it is the reverse.
                if (reverseLayout) {
                    if (pos == 0) {
                        recyclerView.setPaddingRelative(recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            dy)
                    }
                    if (pos == itemCount - 1) {
                        recyclerView.setPaddingRelative(recyclerView.paddingStart,
                            dy,
                            recyclerView.paddingEnd,
                            recyclerView.paddingBottom)
                    }
                } else {
                    if (pos == 0) {
                        recyclerView.setPaddingRelative(recyclerView.paddingStart,
                            dy,
                            recyclerView.paddingEnd,
                            recyclerView.paddingBottom)
                    }
                    if (pos == itemCount - 1) {
                        recyclerView.setPaddingRelative(recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            dy)
                    }
                }
            }
        }
    }
}
