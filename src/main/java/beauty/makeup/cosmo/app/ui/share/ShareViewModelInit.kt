/*
 * Starts ShareViewModel by collecting pro-status changes for the lifetime of viewModelScope. It
 * then picks the media state from the source module, correlation id, photo index and video path.
 * AI creation photos and filtered images also start collecting discover content.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope

import beauty.makeup.cosmo.app.data.edit.AppModule

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

 suspend fun ShareViewModel.runInit() {
        // Follow changes of the user's pro status
        userRepository.isPro
            .onEach { onUserProChanged(it) }
            .launchIn(viewModelScope)

        // AI creation with a correlation id: a photo index of -1 marks the AI video case
        if (sourceModule == AppModule.AICREATION.id && correlationId != null && photoIndex != -1) {
            uiState.update { it.copy(mediaState = ShareState.PhotoState.instance, shareType = ShareType.Cosplay) }
            collectDiscoverContent()
            // Returning here keeps the AI video, video path and filtered image branches from
            // running.
            return
        }

        if (sourceModule == AppModule.AICREATION.id && correlationId != null && photoIndex == -1) {
            uiState.update { it.copy(mediaState = ShareState.AiVideoState.instance, shareType = ShareType.Cosplay) }
        } else if (videoPath != null) {
            // videoPath is a property, so it needs !! instead of a smart cast.
            handleVideoPath(videoPath!!)
        } else {
            processFilteredImagePath()
            collectDiscoverContent()
        }
    }
