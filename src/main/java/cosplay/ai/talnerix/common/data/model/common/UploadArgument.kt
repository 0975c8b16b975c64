/*
 * Bundles the inputs of an upload request into one Parcelable data class. Every property is a
 * nullable var defaulting to null, so callers set only the ones they need and readers must handle
 * null.
 */
package cosplay.ai.talnerix.common.data.model.common

import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.core.data.SelectedPicture

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from these constructor properties, so each property type
 * must itself be parcelable.
 */
@Parcelize
data class UploadArgument(
    var productType: String? = null,
    var invoiceToken: String? = null,
    var route: String? = null,
    var collection_id: String? = null,
    var imageList: List<SelectedPicture>? = null,
    var genderType: String? = null,
    var skinType: String? = null,
    var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null,
    var galbeRioCollection : GalbeRioCollection?=null,
    var modelId:String? = null,
    var version:String? = null,
    var imageListMulti: List<List<SelectedPicture>>? = null,
    var peopleList: List<PeopleData>? = null,
) : Parcelable
