package beauty.makeup.cosmo.app.ui.share

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.logScreen
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.SystemUiHandler
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditActivity
import beauty.makeup.cosmo.app.ui.paywall.PaywallActivity
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.theme.BeautyTheme
import beauty.makeup.cosmo.app.utils.ext.closeActivity
import beauty.makeup.cosmo.app.utils.ext.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShareActivity : Hilt_ShareActivity() {

    @Inject
    lateinit var analytics: Analytics

    private val viewModel: ShareViewModel by viewModels()

    companion object {

        private const val EXTRA_PHOTO_PATH_ORIGINAL = "originalImagePath"
        private const val EXTRA_PHOTO_PATH_FILTERED = "filteredImagePath"
        private const val EXTRA_PHOTO_FROM_CAM = "photoFromCam"
        private const val EXTRA_VIDEO_PATH = "videoPath"

        fun createPhotoIntent(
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

        // Only the video path is set, so the photo extras are absent for video.
        fun createVideoIntent(
            context: Context,
            videoPath: String
        ): Intent {
            return Intent(context, ShareActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_PATH, videoPath)

            }
        }
    }

    private fun applyThemeBackground() {
        if (isDarkMode(this)) {
            window.decorView.setBackgroundColor(Color.BLACK)
        } else {
            window.decorView.setBackgroundColor(Color.WHITE)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the decor view already matches the system night mode
        // before any Compose content is set.
        applyThemeBackground()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every uiState emission calls setContent again and replaces the whole tree.
                // Collection stops below STARTED and restarts with the latest state.
                viewModel.uiState.collect { uiState ->
                    setContent {
                        BeautyTheme() {
                            SystemUiHandler()
                            ShareScreen(
                                uiState = uiState,
                                onClose = { exitShare(false) },
                                onHomeClick = viewModel::onHomeClick,
                                onProClick = viewModel::onProClick,
                                onEditClick = viewModel::onEditClick,
                                onSaveClick = viewModel::onSaveClick,
                                onTickDisplayed = viewModel::onTickDisplayed,
                                onShareClick = viewModel::onShareClick
                            )
                        }
                    }
                }
            }
        }
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, including a return from the paywall.
        analytics.logScreen("shareView")
    }

    private fun isDarkMode(context: Context): Boolean {
        val nightModeFlags = context.resources.configuration.uiMode and
                // Only the night bits of uiMode are kept. UNDEFINED and NO both count as light.
                Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * isNative is true for system back and false for the close button, so the view model can
     * report which one was used before the screen closes.
     */
    private fun exitShare(isNative: Boolean) {
        if (isNative) {
            viewModel.onNativeBack()
        } else {
            viewModel.onBackClick()
        }
        // Calls the superclass directly because calling onBackPressed() here would re-enter the
        // override and loop through exitShare forever.
        super.onBackPressed()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is ShareEvent.PhotoEdit -> {
                            val intent = Intent(this@ShareActivity, MainActivity::class.java)
                            intent.apply {
                                // With CLEAR_TOP, activities above an existing MainActivity in the
                                // task are finished. SINGLE_TOP lets that instance take the intent
                                // instead of being recreated.
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                            startActivity(intent)
                            // This starts after MainActivity so the edit screen opens on top of
                            // it.
                            startActivity(
                                PhotoEditActivity.createIntent(
                                    this@ShareActivity, event.path,
                                    MainCategory.NONE.ordinal
                                )
                            )
                        }

                        is ShareEvent.AppNotInstalled -> {
                            // event.app.name is a string resource id, not display text.
                            val appName = getString(event.app.name)
                            val message = getString(R.string.app_not_installed_failure, appName)
                            showToast(this@ShareActivity, message)
                        }

                        is ShareEvent.UnknownError -> {
                            showToast(this@ShareActivity, R.string.unknown_error)
                        }

                        ShareEvent.HomeNav -> {
                            val intent = Intent(this@ShareActivity, MainActivity::class.java)
                            // Without SINGLE_TOP, an existing MainActivity may be recreated.
                            // finish() still closes this screen if MainActivity was not below it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        }

                        is ShareEvent.Paywall -> {
                            startActivity(PaywallActivity.createIntent(
                                this@ShareActivity, PaywallConstants.PaywallSource.ShareWatermark.id,
                                PaywallConstants.PaywallType.CL2PCL.id
                            ))
                        }

                        ShareEvent.CloseScreen -> closeActivity(this@ShareActivity)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        exitShare(true)
    }
}
