/*
 * Immutable snapshot of the player screen: download state, playback state, and whether the
 * tap-anywhere hint is shown.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import com.elvalia.filebox.core.FileBoxRecordState

data class VideoShareFragmentPlayerViewState(
    val videoDownloadState: FileBoxRecordState?,
    val playerPlaybackState: VideoShareState,
    val showTapAnywhereView: Boolean
)
