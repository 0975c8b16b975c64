/*
 * One gender option in the selection list. isSelected is mutable, so selection can be toggled in
 * place.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenderTypeData(
    override val id: String?,
    val text: String?,
    var isSelected: Boolean
) : BaseAdapterData, Parcelable
