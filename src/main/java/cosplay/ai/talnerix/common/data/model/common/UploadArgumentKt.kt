/*
 * Maps an UploadArgument onto an UploadBaseArg by passing each property across under the same
 * name.
 */
@file:JvmName("UploadArgumentKt")

package cosplay.ai.talnerix.common.data.model.common

fun UploadArgument.toUploadArgBase(): UploadBaseArg {
    // All 13 UploadArgument properties are passed here, so a property added there must also be
    // added to this call to reach UploadBaseArg.
    return UploadBaseArg(
        productType = productType,
        invoiceToken = invoiceToken,
        imageList = imageList,
        genderType = genderType,
        route = route,
        skinType = skinType,
        collection_id = collection_id,
        galbeRioSelections = this.galbeRioSelections,
        galbeRioCollection = this.galbeRioCollection,
        modelId = this.modelId,
        version = this.version,
        imageListMulti = this.imageListMulti,
        peopleList = this.peopleList

    )
}
