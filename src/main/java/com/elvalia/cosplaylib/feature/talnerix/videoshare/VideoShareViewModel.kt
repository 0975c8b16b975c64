/*
 * View model for the video share screen. It owns the player controller, the downloader and a video
 * file creator, and releases the player and the FileBox when cleared. It holds LiveData for
 * download, share and view state. It also turns the filtered size flow into LiveData in its own
 * scope. togglePlayback relies on the listener's state mapping to decide whether a tap pauses or
 * plays.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateLoading
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateEmpty
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateFailed
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.share.SaveState
import app.share.ShareState
import app.tracking.AppAnalytics
import app.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import video.storage.VideoFileCreator
import javax.inject.Inject

class VideoShareFragmentViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel() {
    internal val player = VideoSharePlayer(appContext)
    internal val downloader = VideoDownloader(appContext)
    internal val tracker = VideoFileCreator(appContext)

    /**
     * Reuses the process-wide AppAnalytics instance and creates it from the application context
     * only when none exists yet.
     */
    private val _analytics = VideoShareAnalytics(
        run {
            // Creates the shared analytics provider on first use.
            if (AppAnalytics.instance == null) {
                AppAnalytics.instance = AppAnalytics(appContext)
            }
            AppAnalytics.instance!!
        }
    )
    val analytics: VideoShareAnalytics
        get() = _analytics

    /**
     * Internal so that other classes in this module can post updates; the screen observes the
     * read-only views.
     */
    internal val _downloadState: MutableLiveData<ShareState> = MutableLiveData(ShareState.EmptyState)
    val downloadState: LiveData<ShareState> = _downloadState

    internal val _shareState: MutableLiveData<SaveState> = MutableLiveData(SaveState.SaveStateIdle)
    val shareState: LiveData<SaveState> = _shareState

    /**
     * Every update copies the current value through !!, so this LiveData must never be set to
     * null.
     */
    internal val _viewState: MutableLiveData<VideoShareFragmentPlayerViewState> = MutableLiveData(
        VideoShareFragmentPlayerViewState(
            videoDownloadState = null,
            playerPlaybackState = VideoShareStateLoading.INSTANCE,
            showTapAnywhereView = true
        )
    )
    val viewState: LiveData<VideoShareFragmentPlayerViewState> = _viewState

    /**
     * Collects the filtered flow with the view model scope's context while observed, so observers
     * never receive the 0x0 starting size.
     */
    val videoSizeState =
        player.videoSizeFlow.asLiveData(viewModelScope.coroutineContext)

    var videoUrl: String = ""

    /**
     * A tap while playing (Empty) pauses, and a tap while stopped with no error (Failed) plays;
     * both hide the hint. Taps during Loading, Success (buffering) or Idle (error) do nothing.
     */
    fun togglePlayback() {
        if (player.playbackState.value is VideoShareStateEmpty) {
            _viewState.value = _viewState.value!!.copy(
                showTapAnywhereView = false
            )
            player.player.pause()
        } else if (player.playbackState.value is VideoShareStateFailed) {
            _viewState.value = _viewState.value!!.copy(
                showTapAnywhereView = false
            )
            player.player.play()
        }
    }

    fun showTapAnywhere() {
        _viewState.value = _viewState.value!!.copy(
            showTapAnywhereView = true
        )
    }

    fun resetShareState() {
        _shareState.value = SaveState.SaveStateIdle
    }

    companion object {
        fun getInitializer(): ViewModelInitializer<VideoShareFragmentViewModel> =
            ViewModelInitializer(VideoShareFragmentViewModel::class.java, videoShareViewModelInitializer)
    }

    override fun onCleared() {
        // Releases the player and destroys the FileBox before the base cleanup, so neither may be
        // used afterwards.
        player.player.release()
        downloader.fileBox.destroy()
        super.onCleared()
    }
}
