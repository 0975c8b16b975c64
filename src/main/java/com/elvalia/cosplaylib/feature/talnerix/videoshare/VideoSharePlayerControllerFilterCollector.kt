/*
 * Sits between the size StateFlow and its downstream collector and checks each value before
 * passing it on.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import kotlinx.coroutines.flow.FlowCollector

// Forwards only video sizes with positive dimensions.
class VideoSharePlayerControllerFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Anything other than a size state throws here; for example, 1280x0 is dropped while
        // 1280x720 passes.
        value as VideoShareVideoSizeState
        if (value.videoHeight > 0 && value.videoWidth > 0) {
            downstream.emit(value)
        }
    }
}
