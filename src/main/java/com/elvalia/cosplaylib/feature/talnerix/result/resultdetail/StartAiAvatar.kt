/*
 * Starts AI avatar creation by handing its arguments straight to the profile creation flow.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

internal suspend fun ResultDetailFragmentAll.startAiAvatar(path : String,
    collection: String,
    usageState : String,
    version : String) {
    startAiProfileCreation(path, collection, usageState, version)
}
