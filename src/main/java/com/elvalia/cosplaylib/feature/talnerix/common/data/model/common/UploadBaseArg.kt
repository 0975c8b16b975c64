/*
 * Bundles upload-related values into one Parcelable object that Android components can pass
 * between each other; every property is a nullable var defaulting to null, so callers set only the
 * fields their flow needs and may change them later.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.common

import android.os.Parcelable

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the primary constructor, so every property type,
 * including the nested picture lists, must be one it can write.
 */
@Parcelize
data class UploadBaseArg(
    var productId: String? = null,
    var invoiceToken: String? = null,
    var genderType: String? = null,
    var path: String? = null,

    var collectionId: String? = null,
    var skinType: String? = null,
    var version: String? = null,
    var imageListMulti: List<List<SelectedPicture>>? = null,
    var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null,

    var galbeRioCollection: GalbeRioCollection? = null,

    var peopleList: List<PeopleData>? = null,
    var imageList: List<SelectedPicture>? = null,
    var modelId: String? = null,
    var usageState: String? = null
) : Parcelable
