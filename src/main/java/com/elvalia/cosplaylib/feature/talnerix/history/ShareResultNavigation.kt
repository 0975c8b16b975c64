/*
 * Sends one video history entry to the video share screen, passing along the URL from the first
 * content item of its result data when that item is a cosplay video.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData

    /**
     * Opens the video share screen for a finished video result.
     */
    internal class ShareResultNavigation(
        private val entity: CosplayVideoResultEntity,
        private val fragment: HistoryFragment,
        private val resultData: ResultData?
    ) {
        /**
         * Triggers the share action if the given result is successful.
         */
        suspend fun invoke() {
            // Unsuccessful results cause no navigation and leave the adapter's players untouched.
            if (entity.isSuccessful) {
                // Players are released before the screen is left; nothing happens when the adapter
                // is null.
                fragment.videoAdapter?.releasePlayers()
                // The URL is null when the result data, its content or its first item is missing,
                // or when that item is another type; for example, an empty content list gives
                // null.
                val rawVideoUrl = when (val item = resultData?.content?.getOrNull(0)) {
                    is ContentItem.CosplayVideo -> item.videoUrl
                    else -> null
                }
                // The share action receives the URL as is, even when it is null.
                BaseFragment.navigateWithDirections(fragment, HistoryToVideoShareAction(rawVideoUrl))
            }
        }
    }
