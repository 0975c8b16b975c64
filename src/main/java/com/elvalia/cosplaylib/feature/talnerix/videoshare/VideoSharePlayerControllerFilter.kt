/*
 * Exposes the size state flow through a collector that drops any size with a side of zero or less.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class VideoSharePlayerControllerFilter(
    private val upstream: StateFlow<VideoShareVideoSizeState>
) : Flow<VideoShareVideoSizeState> {
    override suspend fun collect(collector: FlowCollector<VideoShareVideoSizeState>) {
        upstream.collect(VideoSharePlayerControllerFilterCollector(collector))
    }
}
