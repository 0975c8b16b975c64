/*
 * Hosts the photo makeup editor. It is a Compose screen drawn inside a view-binding layout, driven
 * by the state flow of PhotoEditViewModel and wired to its handlers. createIntent packs the source
 * photo path and an index into MainCategory.entries, and onCreate reads that index to preselect a
 * category before the screen is composed. While the activity is at least started, one-shot events
 * from the view model are turned into navigation to the share or paywall screens, or into leaving
 * the editor. Back presses close an open category before they close the activity.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.core.view.WindowCompat
import beauty.makeup.cosmo.app.data.edit.Module
import beauty.makeup.cosmo.app.databinding.ActivityPhotoEditBinding
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditEvent
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditScreen
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditSkuListener
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditViewModel
import beauty.makeup.cosmo.app.ui.paywall.PaywallActivity
import beauty.makeup.cosmo.app.ui.share.ShareActivity
import beauty.makeup.cosmo.app.ui.theme.BeautyTheme
import beauty.makeup.cosmo.app.utils.ActivityBindingDelegate
import beauty.makeup.cosmo.app.utils.ScreenLogger
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotoEditActivity : Hilt_PhotoEditActivity() {
    private val viewModel: PhotoEditViewModel by viewModels()

    private val binding by ActivityBindingDelegate(ActivityPhotoEditBinding::class.java)

    /**
     * Paints the window's decor view to match the night mode: black when night mode is on, white
     * otherwise.
     */
    private fun applyThemeBackground() {
        window.decorView.setBackgroundColor(
            if (isDarkMode(this)) Color.BLACK else Color.WHITE
        )
    }

    private fun isDarkMode(context: Context): Boolean {
        // Masking keeps only the night bits of uiMode. For example, UI_MODE_TYPE_NORMAL (0x01)
        // combined with UI_MODE_NIGHT_YES (0x20) gives 0x21, which masks to 0x20 and returns true.
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onBackPressed() {
        // Leave the open category first; only close the screen when none is open.
        val category = viewModel.state.value.selectedTool?.mainCategory
        // A null selected tool also falls through, so the activity closes when no tool is active.
        if (category != null && category != MainCategory.NONE) {
            viewModel.selectMainCategory(MainCategory.NONE)
            return
        }

        // Handle back press event.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the background is set before any content is attached.
        applyThemeBackground()
        super.onCreate(savedInstanceState)

        // Content is drawn behind the system bars, so the layout must handle the insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The category passed in the intent opens first; NONE leaves the editor's own choice.
        val mainCategory = MainCategory.entries[intent.getIntExtra("mainCategory", 0)]
        // A missing extra reads as index 0, the first entry of MainCategory.entries. An index past
        // the end throws before this check runs.
        if (mainCategory != MainCategory.NONE) viewModel.selectMainCategory(mainCategory)

        // collectAsStateWithLifecycle recomposes the screen on each new view model state and stops
        // collecting while the activity is below STARTED.
        binding.contentView.setContent {
            val uiState by viewModel.state.collectAsStateWithLifecycle()

            BeautyTheme {
                PhotoEditScreen(
                    uiState = uiState,
                    patternListener = viewModel::onPatternSelected,
                    onPatternTabClick = viewModel::onPatternTabClick,
                    paletteListener = PhotoEditSkuListener(viewModel),
                    onMakeupItemClick = viewModel::onMakeupEffectClick,
                    onLookItemClick = viewModel::onLookItemClickOnPhoto,
                    onReshapePartItemClick = viewModel::onReshapePartClick,
                    onReshapeItemClick = viewModel::onReshapeEffectClick,
                    onSlideValueChange = viewModel::changeIntensity,
                    reshapeSideChange = viewModel::changeReshapeSide,
                    onApplyClick = { viewModel.onApplyClick(it) },
                    onCancelClick = { viewModel.onCancelClick() },
                    navigateBackFromError = { onBackPressed() },
                    onEyeShadowProductSelect = viewModel::onShadeSelected,
                    onLipstickPatternSelect = viewModel::onPatternSelected,
                    onProEffectClick = viewModel::onProEffectClick,
                    displayTooltip = viewModel::displayTooltip,
                    tooltipDisplayed = viewModel::tooltipDisplayed,
                    onMatrixChange = { viewModel.onMatrixChange(it) },
                    resetDialogEvent = viewModel::trackResetClick,
                )
            }
        }
        // Started after setContent. Events are only handled while the activity is started.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the logger is set back to this screen after returning from
        // share or paywall.
        ScreenLogger.setModule(Module.PHOTOMAKEUP)
        ScreenLogger.setScreenName("FacePhotoEditVC")
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and starts again on the next start.
            // collectLatest cancels an unfinished handler when a newer event arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventsFlow.collectLatest { event ->
                    when (event) {
                        is PhotoEditEvent.ModuleResultReceived -> {
                            // ShareActivity gets the photo this editor was opened with (an empty
                            // string if the extra is absent) and the path of the edited result.
                            startActivity(
                                ShareActivity.createIntent(
                                    this@PhotoEditActivity,
                                    intent.getStringExtra("photoPath").orEmpty(),
                                    event.moduleResultData.photoPath,
                                    false
                                )
                            )
                        }
                        is PhotoEditEvent.UnknownError -> {
                            // This goes through the category check in onBackPressed. If a category
                            // is open, it is only cleared and the editor stays open, but the toast
                            // still shows.
                            onBackPressed()
                            showToastFromResource(event.messageResId)
                        }

                        is PhotoEditEvent.NavigateToSuperEditor -> {
                            startActivity(
                                PaywallActivity.createIntent(
                                    this@PhotoEditActivity,
                                    event.source,
                                    event.type,
                                    Module.PHOTOMAKEUP.id,
                                    event.extra
                                )
                            )
                        }

                        // As with errors, an open category is closed first, and the activity
                        // closes only when none is open.
                        PhotoEditEvent.NavigateToSuperEditorWithCancel -> onBackPressed()

                        // These events are consumed with no action.
                        PhotoEditEvent.FeedbackSentSuccess -> {

                        }

                        is PhotoEditEvent.DismissedEvent -> {

                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * mainCategory is used as an index into MainCategory.entries, so it must be a valid
         * position there.
         */
        fun createIntent(context: Context, photoPath: String, mainCategory: Int): Intent {
            val intent = Intent(context, PhotoEditActivity::class.java)
            intent.putExtra("photoPath", photoPath)
            intent.putExtra("mainCategory", mainCategory)
            return intent
        }
    }
}
