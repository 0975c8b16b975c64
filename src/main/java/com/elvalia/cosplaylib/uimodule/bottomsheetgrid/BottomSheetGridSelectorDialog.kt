/*
 * Hosts a bottom sheet holding a two-column staggered grid of selectable items, inflated into this
 * CoordinatorLayout. Callers pass the items, a sheet state callback and a selection listener
 * through setData. setData feeds the list to the lazily created grid controller and re-registers
 * the callback on the sheet's BottomSheetBehavior. A selected item goes to the listener, and the
 * sheet then collapses. The init steps must run after binding is assigned, since every setup step
 * reads it.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.cosplaylib.databinding.DialogBottomSheetGridSelectorBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData

import app.res2.LayoutIds
import res.StyleIds

class BottomSheetGridSelectorDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var items: List<BottomSheetGridSelectorData>? = null
    var itemSelectedListener: ((BottomSheetGridSelectorData) -> Unit)? = null
    var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    val binding: DialogBottomSheetGridSelectorBinding

    /**
     * Only clicks that carry BottomSheetGridSelectorData reach the listener. Any such click also
     * collapses the sheet, even when itemSelectedListener is null.
     */
    private val bottomSheetGridAdapterLazy = lazy {
        BottomSheetGridController {
            if (it is BottomSheetGridSelectorData) {
                itemSelectedListener?.invoke(it)
                setCollapsed()
            }
        }
    }

    /**
     * The controller is created on first access, during the init-time call to setupRecyclerView;
     * later calls reuse the same instance.
     */
    private val bottomSheetGridAdapter: BottomSheetGridController by bottomSheetGridAdapterLazy

    init {
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.dialog_bottom_sheet_grid_selector, this, false)
        addView(rootView)
        binding = DialogBottomSheetGridSelectorBinding.bind(rootView)
        setupBottomSheetDialog(context)
        setupRecyclerView()
    }

    private fun setupBottomSheetDialog(context: Context) {
        // The dialog is created with the peek theme but the instance is not kept
        BottomSheetDialog(context, StyleIds.LocalBottomSheetPeekDialog)
    }

    fun setupRecyclerView() {
        val sheet: View = binding.bottomSheet
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(sheet)
        // Runs from init, where the callback is still null, and again on each setData. The
        // removal before adding keeps the same callback from being added twice.
        bottomSheetCallback?.let {
            behavior.removeBottomSheetCallback(it)
            behavior.addBottomSheetCallback(it)
        }

        val adapter = bottomSheetGridAdapter
        binding.listView.setAdapter(adapter)
        // Every call sets a new layout manager with two vertical columns whose items may differ in
        // height.
        binding.listView.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
    }

    fun setData(data: List<BottomSheetGridSelectorData>?,
                callback: BottomSheetBehavior.BottomSheetCallback,
                itemSelectedListener: ((BottomSheetGridSelectorData) -> Unit)?) {
        this.items = data
        this.itemSelectedListener = itemSelectedListener
        // A null list is passed to submitList unchanged.
        bottomSheetGridAdapter.submitList(items as List<BaseAdapterData>?)
        // The old callback must be removed here, while its reference is still held, because
        // setupRecyclerView later removes and re-adds only the new one.
        this.bottomSheetCallback?.let { BottomSheetBehavior.from(binding.bottomSheet).removeBottomSheetCallback(it) }
        this.bottomSheetCallback = callback
        setupRecyclerView()
    }

    fun setCollapsed() {
        val sheet: View = binding.bottomSheet
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(sheet)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

}
