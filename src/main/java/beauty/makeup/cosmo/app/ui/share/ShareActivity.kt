/*
 * Shows the result screen for an edited photo or a video and turns the view model's state and
 * one-off events into UI and navigation. Callers build the launch intent with one of the companion
 * factories. onCreate paints the window background, draws edge to edge and starts two collectors
 * that run only while the activity is STARTED: one rebuilds the Compose screen from each uiState,
 * and the other handles each ShareAction by opening the editor, home or paywall, or by showing an
 * error toast. Both system back and the close button go through exitShare, so either one is logged
 * before the screen closes.
 */
package beauty.makeup.cosmo.app.ui.share

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.analytics.logScreen
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.SystemUiHandler
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditActivity
import beauty.makeup.cosmo.app.ui.paywall.PaywallActivity
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShareActivity : Hilt_ShareActivity() {

    /**
     * Hilt fills this during super.onCreate, so it must not be read before that call;
     * applyThemeBackground does not use it.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * Scoped to this activity, so the same instance survives configuration changes.
     */
    private val viewModel: ShareViewModel by viewModels()

    companion object {

        private const val EXTRA_PHOTO_PATH_ORIGINAL = "originalImagePath"
        private const val EXTRA_PHOTO_PATH_FILTERED = "filteredImagePath"
        private const val EXTRA_PHOTO_FROM_CAM = "photoFromCam"
        private const val EXTRA_VIDEO_PATH = "videoPath"

        // photoFromCam defaults to true, so callers only pass it for photos that did not come from
        // the camera.
        fun createIntent(
            context: Context,
            originalPhotoPath: String,
            filteredPhotoPath: String,
            photoFromCam: Boolean = true
        ): Intent {
            return Intent(context, ShareActivity::class.java).apply {
                putExtra(EXTRA_PHOTO_PATH_ORIGINAL, originalPhotoPath)
                putExtra(EXTRA_PHOTO_PATH_FILTERED, filteredPhotoPath)
                putExtra(EXTRA_PHOTO_FROM_CAM, photoFromCam)
            }
        }

        // Carries only the video path and none of the photo extras.
        fun createVideoIntent(
            context: Context,
            videoPath: String
        ): Intent {
            return Intent(context, ShareActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_PATH, videoPath)

            }
        }
    }

    /**
     * Fills the window behind the content with black or white to match the system night mode, so
     * no contrasting background shows before Compose draws.
     */
    private fun applyThemeBackground() {
        if (isDarkMode(this)) {
            window.decorView.setBackgroundColor(Color.BLACK)
        } else {
            window.decorView.setBackgroundColor(Color.WHITE)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeBackground()
        super.onCreate(savedInstanceState)
        // Content draws behind the status and navigation bars, so insets are left to the
        // composables.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Collection stops when the activity drops below STARTED and restarts on each return to
        // STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emitted uiState calls setContent again, replacing the screen with one
                // built from that state.
                viewModel.uiState.collect { uiState ->
                    setContent {
                        // The share screen's composables read Analytics and the Cosmo theme from
                        // the composition, as under MainActivity; dark follows the system, as the
                        // window background does.
                        CompositionLocalProvider(LocalAnalytics provides analytics) {
                            CosmoTheme(isDarkMode(this@ShareActivity)) {
                                SystemUiHandler()
                                // Most callbacks launch on lifecycleScope, so the view-model work
                                // they start is cancelled when the activity is destroyed.
                                ShareScreen(
                                    uiState = uiState,
                                    onBackClick = { exitShare(false) },
                                    onHomeClick = { lifecycleScope.launch { viewModel.onHomeClick() } },
                                    onProClick = { lifecycleScope.launch { viewModel.onProClick() } },
                                    onEditClick = { lifecycleScope.launch { viewModel.onEditClick() } },
                                    onSaveIn4kClick = { lifecycleScope.launch { OnSaveIn4kClick(viewModel)() } },
                                    onShareClick = { app -> lifecycleScope.launch { OnShareClick(viewModel, app)() } },
                                    displayTooltip = { lifecycleScope.launch { viewModel.displayTooltip(it) } },
                                    tooltipDisplayed = viewModel::tooltipDisplayed,
                                    dismissRateDialog = viewModel::dismissRateDialog,
                                    onFeedbackClick = { lifecycleScope.launch { viewModel.onFeedbackClick(it) } },
                                    dismissActiveToast = viewModel::dismissActiveToast,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Runs after the UI collector is launched; the two collectors are independent coroutines.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from the paywall, not just on first open.
        analytics.logScreen("shareView")
    }

    private fun isDarkMode(context: Context): Boolean {
        // Masking keeps only the night bits of uiMode. For example, 0x21 & 0x30 gives 0x20, which
        // equals UI_MODE_NIGHT_YES, so the result is true.
        val nightModeFlags = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * isNative is true for system back and false for the close button, so the log tells which one
     * was used before the screen closes.
     */
    private fun exitShare(isNative: Boolean) {
        analytics.logEvent("shareBackClick", "type" to if (isNative) "native" else "button")
        // This calls the base implementation, not the override below. Calling onBackPressed() here
        // would re-enter exitShare endlessly.
        super.onBackPressed()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // If a new event arrives while the previous handler is still suspended, that
                // handler is cancelled.
                viewModel.event.collectLatest { event ->
                    when (event) {
                        ShareAction.ContinueToEdit -> {
                            // With no current image path the event is dropped and nothing is
                            // launched.
                            val path = viewModel.getCurrentImagePath() ?: return@collectLatest
                            val intent = Intent(this@ShareActivity, MainActivity::class.java)
                            intent.apply {
                                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
                                // front without recreating it and finishes the activities above it
                                // in the task.
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                            startActivity(intent)
                            // Started after MainActivity, so the editor sits on top of it and back
                            // from the editor lands on the main screen.
                            startActivity(
                                PhotoEditActivity.createIntent(
                                    this@ShareActivity, path,
                                    MainCategory.NONE.ordinal
                                )
                            )
                        }

                        is ShareAction.ExternalAppShare -> {
                            // An external-app share event only shows a generic error toast.
                            showToastFromResource(R.string.unknown_error)
                        }

                        ShareAction.NavigateToHome -> {
                            val intent = Intent(this@ShareActivity, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            // finish() closes this screen even when no MainActivity below it was
                            // cleared by the flag.
                            finish()
                        }

                        is ShareAction.SourceSelected -> {
                            // The paywall opens on top and this screen stays in the back stack, so
                            // returning resumes it and logs the screen again.
                            startActivity(PaywallActivity.createIntent(
                                this@ShareActivity, event.source,
                                PaywallConstants.PaywallType.SW2PCL.id,
                                viewModel.sourceModule, null
                            ))
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Routes system back through exitShare, so it is logged as "native".
     */
    override fun onBackPressed() {
        exitShare(true)
    }
}
