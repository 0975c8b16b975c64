/*
 * A Parcelable holder for a base url and two optional lists of grid item UI data; Parcelize
 * generates its parceling code.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.model

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridItemUIData
import kotlinx.parcelize.Parcelize

@Parcelize
class BottomSheetGridSelectorDataHolder(
    var baseUrl: String?,
    var galbeRio: List<BottomSheetGridItemUIData>?,
    var aiAvatar: List<BottomSheetGridItemUIData>?
) : Parcelable
