/*
 * Header row for the gender list. It pairs a required title with an optional id.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter

import android.os.Parcelable
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenderTypeHeaderData(
    override val id: String?,
    val header: String
) : BaseAdapterData, Parcelable
