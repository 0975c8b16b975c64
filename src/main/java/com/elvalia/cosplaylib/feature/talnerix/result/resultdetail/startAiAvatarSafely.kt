package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

internal fun ResultDetailFragmentAll.startAiAvatarSafely(
    path: String,
    collection: String,
    usageState: String,
    version: String
) {
    // The companion's startAiAvatar opens AiAvatarActivity for this fragment.
    with(ResultDetailFragmentAll) {
        startAiAvatar(path, collection, usageState, version)
    }
}
