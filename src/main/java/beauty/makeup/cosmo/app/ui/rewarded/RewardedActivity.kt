/*
 * Shows a prompt offering a rewarded ad before the user goes on to share a pair of image files.
 * onCreate checks that both image paths arrived in the intent, then hosts RewardedScreen in a
 * Compose view driven by the view model's state. Declining or accepting is reported to the view
 * model, and accepting passes AdUtil.showAd a reward callback plus full-screen callbacks that
 * forward the grant, show and dismiss events to the view model. Apart from declining, navigation
 * comes from the view model: observeViewModel collects its actions while started and either opens
 * the share screen or closes. createIntent writes the extras that onCreate reads.
 */
package beauty.makeup.cosmo.app.ui.rewarded

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.databinding.ActivityRewardedBinding
import beauty.makeup.cosmo.app.ui.share.ShareActivity
import beauty.makeup.cosmo.app.utils.ActivityBindingDelegate
import androidx.core.view.WindowCompat
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.elvalia.adlib.AdUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RewardedActivity : Hilt_RewardedActivity() {
    private val viewModel: RewardedViewModel by viewModels()
    private val binding by ActivityBindingDelegate(ActivityRewardedBinding::class.java)

    /**
     * Called before super.onCreate, so the decor background is set before any content is attached.
     */
    private fun updateWindowBackground() {
        // Force set background based on night mode
        if (isNightMode(this)) {
            window.decorView.setBackgroundColor(android.graphics.Color.BLACK)
        } else {
            window.decorView.setBackgroundColor(android.graphics.Color.WHITE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        updateWindowBackground()
        super.onCreate(savedInstanceState)

        // Lays content out edge to edge, under the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val originalFilePath = intent.getStringExtra("originalImagePath")
        val filteredFilePath = intent.getStringExtra("filteredImagePath")

        // If either path is missing, the activity ends before any UI is composed and before
        // observeViewModel starts.
        if (originalFilePath == null || filteredFilePath == null) {
            finish()
            return
        }

        binding.contentView.setContent {
            // Collection pauses while the activity is below STARTED.
            val state by viewModel.state.collectAsStateWithLifecycle()

            RewardedScreen(
                state = state,
                onDeclineClick = {
                    viewModel.trackRejected()
                    finish()
                },
                onWatchClick = {
                    viewModel.trackAccepted()
                    AdUtil.showAd(
                        this,
                        { item -> onRewarded(item) },
                        object :
                            FullScreenContentCallback() {
                            // Dismissal is only forwarded here; any navigation after it arrives
                            // through actionFlow in observeViewModel.
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                viewModel.onAdDismiss()
                            }

                            // Clears the grant as the ad appears, so a grant from an earlier
                            // showing does not carry over; onRewarded sets it again if this ad
                            // rewards.
                            override fun onAdShowedFullScreenContent() {
                                viewModel.clearRewardGranted()
                                super.onAdShowedFullScreenContent()
                            }
                        }
                    )
                }
            )
        }

        observeViewModel()
    }

    private fun onRewarded(item: RewardItem) {
        viewModel.setRewardGranted()
    }

    private fun isNightMode(context: Context): Boolean {
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops, so no action is handled while it is in the background; collectLatest also
            // cancels a handler that is still running when a newer action arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collectLatest { action ->
                    when (action) {
                        is RewardedEvent.Share -> {
                            val intent = ShareActivity.createIntent(
                                this@RewardedActivity,
                                action.originalPath,
                                action.filteredPath,
                                action.photoFromCam
                            )
                            startActivity(intent)
                            // Finishing after the launch means going back from the share screen
                            // does not return to this prompt.
                            finish()
                        }
                        is RewardedEvent.Close -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            originalFilePath: String,
            filteredFilePath: String,
            photoFromCam: Boolean
        ): Intent {
            // These keys must match the ones onCreate reads, or it finishes immediately.
            return Intent(context, RewardedActivity::class.java).apply {
                putExtra("originalImagePath", originalFilePath)
                putExtra("filteredImagePath", filteredFilePath)
                putExtra("photoFromCam", photoFromCam)
            }
        }
    }
}
