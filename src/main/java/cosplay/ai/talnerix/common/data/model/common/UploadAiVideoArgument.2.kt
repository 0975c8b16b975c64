package cosplay.ai.talnerix.common.data.model.common

/**
 * imageList and animateDiffProducts are not passed, so UploadBaseArg's defaults apply to them.
 */
fun UploadAiVideoArgument.toUploadArgBase(): UploadBaseArg {
    return UploadBaseArg(
        productType = productType,
        invoiceToken = invoiceToken,
        genderType = genderType,
        route = route,
        collectionIds = collection_id,
        skinType = skinType,
        galbeRioSelections = galbeRioSelections,
        galbeRioCollection = galbeRioCollection,
        modelId = modelId,
        version = version,
        imageListMulti = imageListMulti,
        peopleList = peopleList
    )
}
