/*
 * Parcelable row content: an optional deeplink and name, plus baseUrl and sample, which the row
 * concatenates into its image address.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data

import android.os.Parcelable

import com.elvalia.cosplaylib.common.data.Deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetGridItemUIData(var deeplink : Deeplink?,
                                     var sample : String?,
                                     var name : String?,
                                     var baseUrl : String?) : Parcelable
