/*
 * Parcelable adapter item that pairs an optional id, from BaseAdapterData, with the grid row
 * content shown by the selector delegate.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data

import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetGridSelectorData(override val id: String?,
                       val bottomSheetGridItemUIData: BottomSheetGridItemUIData
) : BaseAdapterData, Parcelable
