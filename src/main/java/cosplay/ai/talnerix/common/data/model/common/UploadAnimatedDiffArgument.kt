/*
 * Holds the parcelable inputs for an animated upload and maps them onto the shared UploadBaseArg.
 */
package cosplay.ai.talnerix.common.data.model.common

import android.os.Parcelable

import cosplay.ai.core.data.SelectedPicture

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from these constructor properties; every one defaults to
 * null, so an empty argument can be created and filled in later.
 */
@Parcelize
data class UploadAnimatedDiffArgument(
    var productType: String? = null,
    var invoiceToken: String? = null,
    var imageList: List<SelectedPicture>? = null,
    var genderType: String? = null,
    var route: String? = null,
    var animateDiffProducts: List<String>? = null,
    var skinType: String? = null
) : Parcelable {
    /**
     * Passes all seven fields across by name and sets the four UploadBaseArg fields this class
     * lacks to null.
     */
    fun toUploadArgAnimated(): UploadBaseArg {
        return UploadBaseArg(
            productType = productType,
            invoiceToken = invoiceToken,
            imageList = imageList,
            genderType = genderType,
            route = route,
            animateDiffProducts = animateDiffProducts,
            skinType = skinType,
            modelId = null,
            version = null,
            imageListMulti = null,
            peopleList = null
        )
    }
}
