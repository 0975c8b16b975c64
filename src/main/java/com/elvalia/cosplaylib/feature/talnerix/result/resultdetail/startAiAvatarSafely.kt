package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

internal fun ResultDetailFragmentAll.startAiAvatarSafely(
    path: String,
    collection: String,
    usageState: String,
    version: String
) {
    // Passes the fragment itself as the activity argument.
    ResultDetailFragmentAll.startAiAvatar(
        activity = this,
        path = path,
        collection = collection,
        usageState = usageState,
        version = version
    )
}
