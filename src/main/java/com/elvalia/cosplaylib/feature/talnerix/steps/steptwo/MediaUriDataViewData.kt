/*
 * Parcelable pairing of an integer id with an optional MediaUriData value, so the pair can be
 * stored in a Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Parcelable

import com.elvalia.gallerylib.ui.common.data.MediaUriData

import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaUriDataViewData(
    val id: Int,
    val mediaUriData: MediaUriData?
) : Parcelable
