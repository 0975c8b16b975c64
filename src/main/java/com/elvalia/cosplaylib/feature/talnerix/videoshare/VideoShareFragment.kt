/*
 * Shows a generated video in a player and lets the user save it, share it, or copy a hashtag. On
 * view creation the fragment fills the hashtag text, logs the screen open, passes the navigation
 * URL to the view model, wires the click handlers and then starts observing the view model's
 * LiveData. Four observed streams drive the UI: the player view state, the video size, the save
 * state and the share-download state. Save and share clicks only log analytics and launch the view
 * model call; the spinners and the enabled state of the buttons change only when the observed
 * states come back.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.viewmodel.InitializerViewModelFactory
import com.elvalia.reviewlib.InAppReview
import com.elvalia.reviewlib.ReviewRequestData
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.extensions.showToast
import com.elvalia.cosplaylib.databinding.AiavatarcosplaylibFragmentTalneRixVideoShareBinding
import com.elvalia.cosplaylib.share.share.ShareItem
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.filebox.core.FileBoxRecordState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import share.ShareLauncher
import app.share.SaveState
import app.share.ShareState

/**
 * Player volume is tied to the lifecycle: muted in onPause and restored to full in onResume and
 * after view creation, so audio stops while the screen is hidden.
 */
public class VideoShareFragment : BaseFragment<AiavatarcosplaylibFragmentTalneRixVideoShareBinding>() {

    private companion object {
        /**
         * Image resource id used when no play/pause icon applies; passing 0 to setImageResource
         * leaves the ImageView without a drawable.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Lazy, so the view model is built through the initializer factory on first access, which
     * happens in onViewCreated.
     */
    override val viewModel: VideoShareFragmentViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(VideoShareFragmentViewModel.getInitializer())
        )[VideoShareFragmentViewModel::class.java]
    }

    override fun createBinding(): AiavatarcosplaylibFragmentTalneRixVideoShareBinding {
        return AiavatarcosplaylibFragmentTalneRixVideoShareBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupHashtag must run before setupViewListeners, because the gradient there is sized by
        // measuring the hashtag text that is set here.
        setupHashtag()
        trackScreenOpen()
        setupBundleArgs()
        setupViewListeners()
        setupViewObservers()

        viewModel.player.player.volume = 1f
    }

    override fun onPause() {
        viewModel.player.player.volume = 0f
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.player.player.volume = 1f
    }

    private fun setupViewListeners() {
        binding?.let { myDataBinding ->
            myDataBinding.exoPlayerView.player = viewModel.player.player

            myDataBinding.imageViewPlayPause.setOnClickListener {
                viewModel.togglePlayback()
            }

            myDataBinding.exoPlayerView.setOnClickListener {
                viewModel.showTapAnywhere()
            }

            myDataBinding.copyTextImage.apply {
                val textWidth = paint.measureText(text.toString())
                // The gradient runs diagonally from the origin to (text width, text size), so the
                // three colours spread across the measured text; a null positions array spaces
                // them evenly, and CLAMP repeats the edge colours beyond that.
                paint.shader = LinearGradient(
                    0f, 0f, textWidth, textSize,
                    intArrayOf(
                        Color.parseColor("#EF6213"),
                        Color.parseColor("#E446AC"),
                        Color.parseColor("#B644DE"),
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
            }

            myDataBinding.toolbarRightIconIV.setOnClickListener {
                closeActivity()
            }
            myDataBinding.toolbarLeftIconIV.setOnClickListener {
                // Sends back through the dispatcher so any registered back callbacks run, unlike
                // the right icon, which finishes the whole activity.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            myDataBinding.layoutSave.setOnClickListener { onSaveClicked() }
            myDataBinding.layoutShare.setOnClickListener { onShareClicked() }
            myDataBinding.copyButton.setOnClickListener(
                TagCopyClickListener(this, myDataBinding)
            )
        }
    }

    private fun setupViewObservers() {
        viewModel.viewState.observe(viewLifecycleOwner) {
            setViewState(it)
        }

        viewModel.videoSizeState.observe(viewLifecycleOwner) {
            val myBinding = binding ?: return@observe
            val parentLayout = myBinding.layoutPlayerContainer
            // Before the container has been laid out its measured size is not usable, so the
            // sizing is deferred to a one-shot layout listener instead.
            if (!parentLayout.isLaidOut || parentLayout.isLayoutRequested) {
                parentLayout.addOnLayoutChangeListener(LayoutChangeListener(it, myBinding))
            } else {
                val parentWidth = parentLayout.measuredWidth.toFloat()
                val parentHeight = parentLayout.measuredHeight.toFloat()
                val videoWidth = it.videoWidth.toFloat()
                val videoHeight = it.videoHeight.toFloat()
                // Scales by the larger ratio so the video fits inside the container with its
                // aspect ratio kept. Example: a 1080x1920 container and a 1920x1080 video give
                // ratio = max(0.5625, 1.78) = 1.78, so the card is 1080x607.
                val ratio = maxOf(videoHeight / parentHeight, videoWidth / parentWidth)

                myBinding.cardViewPlayer.updateLayoutParams {
                    width = (videoWidth / ratio).toInt()
                    height = (videoHeight / ratio).toInt()
                }
            }
        }

        viewModel.shareState.observe(viewLifecycleOwner) { result ->
            when {
                result is SaveState.SaveStateSaving -> {
                    binding?.layoutSave?.isEnabled = false
                    binding?.saveToPhotosImage?.hide()
                    binding?.progressBarSave?.show()
                }

                result is SaveState.SaveStateSaved -> {
                    // Resets the save state so the retained LiveData value does not show the toast
                    // and rate dialog again when the observer re-attaches.
                    viewModel.resetShareState()
                    binding?.layoutSave?.isEnabled = true
                    binding?.saveToPhotosImage?.show()
                    binding?.progressBarSave?.hide()
                    context?.showToast(R.string.cosplaylib_saved_to_photos)
                    // The rate dialog is offered only while the fragment still has a view.
                    binding?.root?.let {
                        showRateDialog()
                    }
                }

                result is SaveState.SaveStateIdle -> {
                    binding?.layoutSave?.isEnabled = true
                    binding?.saveToPhotosImage?.show()
                    binding?.progressBarSave?.hide()
                }
            }
        }

        viewModel.downloadState.observe(viewLifecycleOwner) { state ->
            when {
                // InactiveState is treated as the download still running, so Share is disabled and
                // shows its spinner.
                state == ShareState.InactiveState -> {
                    binding?.layoutShare?.isEnabled = false
                    binding?.shareImage?.hide()
                    binding?.progressBarShare?.show()
                }

                state is ShareState.ReadyToShare -> {
                    // The state is cleared to EmptyState before launching the share sheet so a
                    // re-delivered ReadyToShare cannot open it a second time; EmptyState then
                    // re-enables the button through the branch below.
                    viewModel._downloadState.value = ShareState.EmptyState
                    binding?.layoutShare?.isEnabled = true
                    binding?.shareImage?.show()
                    binding?.progressBarShare?.hide()

                    ShareLauncher.share(
                        activity = requireActivity(),
                        filePath = state.filePath,
                        shareItem = ShareItem.GENERAL,
                        text = getString(
                            R.string.cosplaylib_share_video,
                            getString(R.string.cosplaylib_app_identifier)
                        ),
                        type = "video/mp4"
                    )
                }

                state == ShareState.EmptyState -> {
                    binding?.layoutShare?.isEnabled = true
                    binding?.shareImage?.show()
                    binding?.progressBarShare?.hide()
                }
            }
        }
    }

    /**
     * Offers the rate dialog only when RateDialogHelper reports the user eligible; dismissing it
     * then asks for an in-app review.
     */
    private fun showRateDialog() {
        try {
            val applicationContext = requireActivity().applicationContext
            if (RateDialogHelper.isEligibleForRateDialog(applicationContext)) {
                lifecycleScope.launch {
                    // Waits half a second, which gives the saved-to-photos toast time to show
                    // before the dialog opens.
                    delay(500L)
                    RateDialogHelper.showRateDialog(
                        requireActivity().applicationContext,
                        childFragmentManager,
                        onDismiss = {
                            try {
                                activity?.let { InAppReview(it).requestReview(ReviewRequestData(0L, false)) }
                            } catch (e: Exception) {
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setupBundleArgs() {
        // A null url argument becomes an empty string, and setVideoUrl is still called with it.
        val url = VideoShareFragmentArgs.fromBundle(requireArguments()).url ?: ""
        lifecycleScope.launch { viewModel.setVideoUrl(url) }
    }

    private fun trackScreenOpen() {
        viewModel.analytics.eventProvider.logEvent(null, "shareOpen")
    }

    private fun setupHashtag() {
        binding?.copyTextImage?.text = getString(
            R.string.cosplaylib_aivideo_the_face_hash,
            getString(R.string.cosplaylib_app_identifier)
        )
    }

    private fun setViewState(
        viewState: VideoShareFragmentPlayerViewState
    ) {
        binding?.apply {
            // Both flags feed the loading spinner: it is visible while the file download is
            // loading or while playback is in the success state.
            val downloadInProgress =
                (viewState.videoDownloadState is FileBoxRecordState.RecordStateLoading)
            val videoPlayerIsReady =
                viewState.playerPlaybackState is VideoShareState.VideoShareStateSuccess

            loadingProgressBar.visibility =
                if (downloadInProgress || videoPlayerIsReady) View.VISIBLE else View.GONE

            // Empty playback maps to the pause icon and Failed to the play icon; every other state
            // falls back to DEFAULT_CODE and clears the image.
            val playPauseRes = when (viewState.playerPlaybackState) {
                is VideoShareState.VideoShareStateEmpty -> R.drawable.aiavatarcosplaylib_ic_video_pause
                is VideoShareState.VideoShareStateFailed -> R.drawable.aiavatarcosplaylib_ic_video_play
                else -> DEFAULT_CODE
            }

            imageViewPlayPause.setImageResource(playPauseRes)

            // The play/pause button appears only when playback failed, so the user can retry.
            imageViewPlayPause.visibility = if (
                viewState.playerPlaybackState is VideoShareState.VideoShareStateFailed
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            layoutTapAnywhere.visibility = if (viewState.showTapAnywhereView) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // INVISIBLE rather than GONE keeps the card's space in the layout, so sizing from the
            // video dimensions still applies while it is hidden.
            cardViewPlayer.visibility = if (
                (viewState.playerPlaybackState is VideoShareState.VideoShareStateEmpty) ||
                viewState.playerPlaybackState is VideoShareState.VideoShareStateFailed
            ) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    private fun onShareClicked() {
        viewModel.analytics.eventProvider.logEvent(null, "app_convert")
        // Save and share send the same "src"/"itemId" bundle; itemId is always null here.
        val bundle = Bundle().apply {
            putString("src", "video")
            putString("itemId", null)
        }
        viewModel.analytics.eventProvider.logEvent(bundle, "appShare")
        lifecycleScope.launch { viewModel.onShareClicked() }
    }

    private fun onSaveClicked() {
        val bundle = Bundle().apply {
            putString("src", "video")
            putString("itemId", null)
        }
        viewModel.analytics.eventProvider.logEvent(bundle, "appSave")
        viewModel.analytics.eventProvider.logEvent(null, "app_convert")
        lifecycleScope.launch { viewModel.onSaveClicked() }
    }

    private fun closeActivity() {
        requireActivity().finish()
    }

    /**
     * Holds the video size and binding captured when the container was not yet laid out, and
     * applies the same fit-inside sizing as the observer once layout happens.
     */
    private class LayoutChangeListener(
        private val videoSize: VideoShareVideoSizeState,
        private val binding: AiavatarcosplaylibFragmentTalneRixVideoShareBinding
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int,
            bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Removes itself first so the card is resized only on the first layout pass and not on
            // every later layout change.
            v.removeOnLayoutChangeListener(this)
            val parentWidth = v.measuredWidth.toFloat()
            val parentHeight = v.measuredHeight.toFloat()
            val videoWidth = videoSize.videoWidth.toFloat()
            val videoHeight = videoSize.videoHeight.toFloat()
            val ratio = maxOf(videoHeight / parentHeight, videoWidth / parentWidth)
            binding.cardViewPlayer.updateLayoutParams {
                width = (videoWidth / ratio).toInt()
                height = (videoHeight / ratio).toInt()
            }
        }
    }

}
