/*
 * Parcelable header row for the skin type list, pairing a display string with the nullable id from
 * BaseAdapterData.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter

import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

import kotlinx.parcelize.Parcelize

@Parcelize
data class SkinTypeHeaderData(
    override val id: String?,
    val header: String
) : BaseAdapterData, Parcelable
