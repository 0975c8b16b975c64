/*
 * Defines the Parcelable events an adapter row raises for one person: open the gallery, expand the
 * item or pick a skin tone, each carrying that person's SelectEditPersonData.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SelectEditAdapterEvent : Parcelable {
    @Parcelize
    data class OpenGallery(val selectEditPersonData: SelectEditPersonData) : SelectEditAdapterEvent()

    @Parcelize
    data class ItemExpanded(val selectEditPersonData: SelectEditPersonData) : SelectEditAdapterEvent()

    @Parcelize
    data class SkinSelected(val selectEditPersonData: SelectEditPersonData) : SelectEditAdapterEvent()
}
