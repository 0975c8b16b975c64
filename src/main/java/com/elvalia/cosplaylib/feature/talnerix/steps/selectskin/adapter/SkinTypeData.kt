/*
 * Parcelable list item for a skin type, holding a resource id and a selection flag that is a var,
 * so it can be changed in place.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter

import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

import kotlinx.parcelize.Parcelize

@Parcelize
data class SkinTypeData(
    override val id: String?,
    val resourceId: Int,
    var isSelected: Boolean
) : BaseAdapterData, Parcelable
