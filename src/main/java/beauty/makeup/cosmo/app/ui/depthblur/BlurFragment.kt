/*
 * Shows a photo through a GPU-rendered blur and lets the user pick the blur kind and its
 * intensity, and choose whether the blur follows a depth map or a person cut-out, then passes the
 * applied result up to the parent. onViewCreated wires click, touch and seek bar listeners that
 * forward each choice to BlurViewModel. While the view is at least STARTED, it also collects the
 * view model's flows to update highlights, the image, the filter, the loading panel and the error
 * dialogs. Error dialogs go through waitForFragmentVisibleState, which waits on a deferred that
 * onHiddenChanged creates when the fragment is hidden and completes when it is shown. A successful
 * action leaves through setFragmentResult under a fixed key.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.segmentation.SegmentationState
import beauty.makeup.cosmo.app.databinding.FragmentBlurBinding
import beauty.makeup.cosmo.app.ui.defaultdialog.DefaultDialogFragment
import beauty.makeup.cosmo.app.ui.defaultdialog.DefaultDialogFragmentData
import beauty.makeup.cosmo.app.ui.defaultdialog.DefaultDialogImageData
import beauty.makeup.cosmo.app.ui.defaultdialog.DefaultDialogTextData
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.viewutil.fadeIn
import app.viewutil.fadeOutAndGone
import app.viewutil.fadeOutAndInvisible

/**
 * The annotation names Fragment as the base class for the generated Hilt_BlurFragment, and that
 * generated superclass performs the field injection of analytics.
 */
@AndroidEntryPoint(Fragment::class)
class BlurFragment : Hilt_BlurFragment() {

    /**
     * In the code shown it is used only to log the daily-limit event when processing fails with an
     * excessive-use error.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views once its
     * view is gone. Listeners and collectors dereference it with !!, which is valid only between
     * those two calls.
     */
    var binding: FragmentBlurBinding? = null

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes and is
     * cleared only when the fragment itself is destroyed.
     */
    val viewModel: BlurViewModel by viewModels()

    /**
     * The single pending block from waitForFragmentVisibleState. Each new call cancels it, so at
     * most one deferred dialog is waiting at a time.
     */
    private var visibilityJob: Job? = null
    /**
     * Null until the fragment is first hidden. While hidden it holds an uncompleted deferred, and
     * showing the fragment completes it. A completed deferred stays completed, so later awaits
     * return at once until the next hide replaces it.
     */
    private var hiddenJob: CompletableDeferred<Unit>? = null

    // Runs the block once the fragment is no longer hidden, replacing any pending block
    private fun waitForFragmentVisibleState(block: () -> Unit) {
        // If two failures arrive while the fragment is hidden, the first block is cancelled here,
        // so only the dialog for the last failure appears once the fragment is visible again.
        visibilityJob?.cancel()
        // Launched in the view lifecycle scope, so a block still waiting is dropped when the view
        // is destroyed instead of running against a dead view.
        visibilityJob = viewLifecycleOwner.lifecycleScope.launch {
            // With hiddenJob null (never hidden) the safe call skips the wait, and with it already
            // completed the await returns immediately. In both cases the block runs straight away.
            hiddenJob?.await()

            block()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with the container for layout params but not attached, because
        // the fragment manager attaches the returned root itself.
        binding = FragmentBlurBinding.bind(
            inflater.inflate(R.layout.fragment_blur, container, false)
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree. Any later binding!! access outside the view
        // lifecycle would throw.
        binding = null
    }

    /**
     * Called for show and hide transactions, not for lifecycle changes, so STARTED collectors keep
     * running while the fragment is hidden. Dialogs therefore have to be held back separately.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Each hide creates a fresh deferred. Blocks launched from now on suspend on it until
            // the fragment is shown.
            hiddenJob = CompletableDeferred()
        } else {
            hiddenJob?.complete(Unit)
        }
    }

    /**
     * On every resume after a failure whose error is an invalid time zone, the wrong-time-zone
     * dialog is closed if it is showing. The depth map request is then run again, provided a photo
     * path is known.
     */
    override fun onResume() {
        super.onResume()
        (viewModel.processingStateView.value as? ProcessState.Failed)?.let { timeZoneState ->
            if (timeZoneState.errorState.isInvalidTimezone()) {
                val dialog = childFragmentManager.findFragmentByTag("WrongTimeZoneDialog")

                // dismissAllowingStateLoss is used because the dismissal can happen when the state
                // may already have been saved, where a plain dismiss would throw.
                if (dialog != null && dialog.isAdded && dialog.isVisible) {
                    (childFragmentManager.findFragmentByTag("WrongTimeZoneDialog") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                }

                // Without an original photo path there is nothing to request a depth map for, so
                // the retry is skipped.
                if (viewModel.originalFilePathFlow.value != null) {
                    viewModel.getDepthMapImage()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the current photo path into the view model's SavedStateHandle under
        // "originalFileKey", so it is kept with the saved state. A null path is stored as null.
        viewModel.savedStateHandle["originalFileKey"] = viewModel.originalFilePathFlow.value
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results that child dialogs post under this request key go to
        // ProcessingIncompleteListener, which receives this fragment. The listener is tied to the
        // view lifecycle and is removed when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "EnhancementLibDefaultDialogResultHelper",
            viewLifecycleOwner,
            ProcessingIncompleteListener(this)
        )

        // The binding is non-null here because onViewCreated always follows onCreateView.
        binding!!.run {
            // The three blur-type buttons only report the choice. Highlighting and re-rendering
            // happen in the blurTypeFlow collector below.
            layoutHexagon.setOnClickListener {
                viewModel.setBlurType(BlurType.Hexagon)
            }

            layoutGaussian.setOnClickListener {
                viewModel.setBlurType(BlurType.Gaussian)
            }

            layoutZoom.setOnClickListener {
                viewModel.setBlurType(BlurType.Zoom)
            }


            cancelButton.setOnClickListener {
                viewModel.onCancelClicked()
            }

            applyButton.setOnClickListener {
                // The rendered photo and, while segmentation shows, the cut-out person go to the
                // view model, which composes and saves them.
                viewModel.onApplyClicked(
                    gpuImageView.getSegmentedBitmap(),
                    gpuImageView.gpuImage.bitmapWithFilterApplied
                )
            }

            layoutBooster.setOnClickListener {
                viewModel.onBoosterClicked()
            }

            depthMapChoice.setOnClickListener {
                // logClick = true marks this as a user tap, unlike calls the view model may make
                // on its own.
                viewModel.applyDepthMapOption(logClick = true)
            }

            segmentationChoice.setOnClickListener {
                // Segmentation is chosen only once the photo's segmentation has found a person.
                // Otherwise the no-human dialog is shown.
                if (viewModel.segmentationResultFlow.value is SegmentationState.Completed) {
                    viewModel.applySegmentationOption(logClick = true)
                } else {
                    val tag = "NoHumanWarningDialog"
                    // Checking the tag first keeps repeated taps from stacking several copies of
                    // the same dialog.
                    if (childFragmentManager.findFragmentByTag(tag) == null) {
                        DefaultDialogFragment.Factory.newInstance(
                            DefaultDialogFragmentData(
                                DefaultDialogImageData.Icon(R.drawable.ic_no_human_detected),
                                R.string.no_human_detected_title,
                                DefaultDialogTextData.Default(R.string.no_human_detected_description),
                                R.string.ok,
                                0
                            ),
                            tag,
                            ""
                        ).show(childFragmentManager, tag)
                    }
                }
            }

            // Press and hold to compare. On ACTION_DOWN the original image fades in over the
            // render, but only when processing is not loading and a photo path exists. On release
            // or cancel it fades out and the GL view is re-rendered. Returning true consumes
            // ACTION_DOWN, which is what makes the view receive the matching UP or CANCEL.
            showOriginal.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (viewModel.processingStateView.value !is ProcessState.Loading) {
                            viewModel.originalFilePathFlow.value?.let {
                                originalImage.fadeIn(true)
                            }
                        }
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        originalImage.fadeOutAndGone(false)
                        gpuImageView.requestRender()
                        // performClick is called on release so that accessibility services see a
                        // click for this touch-handled view.
                        v.performClick()
                    }

                    else -> {}
                }
                true
            }

            // Only changes made by the user are propagated. When the intensityFlow collector sets
            // progress programmatically, fromUser is false, so the value does not loop back into
            // the view model.
            seekBarBlurProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        viewModel.intensityState.value = progress
                        // The safe calls skip the update when there is no renderer or adapter yet.
                        // The stored intensity is still updated on the line above.
                        viewModel.blurRenderer?.adapter?.applyIntensity(progress)
                        // A new intensity only shows after an explicit render request, because the
                        // GL surface does not redraw on its own.
                        gpuImageView.requestRender()
                    }
                }

                // The compare button is hidden for the duration of a drag and restored when the
                // drag ends.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    showOriginal.visibility = View.INVISIBLE
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    showOriginal.visibility = View.VISIBLE
                }

            })

            // Tapping cancel during processing shows a yes/no confirmation, but only if none with
            // that tag is already attached. The answer is posted under request key
            // "BlurCancelDialog".
            textViewProgressCancel.setOnClickListener {
                var dialog = childFragmentManager.findFragmentByTag("BlurCancelDialog")
                if (dialog == null) {
                    dialog = DefaultDialogFragment.Factory.newInstance(
                        DefaultDialogFragmentData(
                            DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_compare_cancel_confirm),
                            R.string.ai_filters_compare_cancel_title,
                            DefaultDialogTextData.Default(
                                R.string.ai_filters_compare_cancel_message
                            ),
                            R.string.yes,
                            R.string.no
                        ),
                        requestKey = "BlurCancelDialog",
                        reason = ""
                    )
                    dialog.show(childFragmentManager, "BlurCancelDialog")
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // The collectors start when the view reaches STARTED, are cancelled on STOP and
                // restart on the next start. Each flow gets its own launch, so a flow that never
                // completes cannot block the others.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        // A null type leaves the highlights and the seek bar as they are. For a
                        // non-null type, only the chosen layout gets the selected background and
                        // the other two get none (resource 0).
                        viewModel.blurTypeFlow.collect { newBlurType ->
                            newBlurType?.let {
                                showOriginal.alpha = 1f
                                seekBarBlurProgress.fadeIn(false)
                                val blurView = when (it) {
                                    BlurType.Hexagon -> {
                                        layoutHexagon
                                    }

                                    BlurType.Gaussian -> {
                                        layoutGaussian
                                    }

                                    BlurType.Zoom -> {
                                        layoutZoom
                                    }
                                }

                                val all = listOf<View>(layoutHexagon, layoutGaussian, layoutZoom)
                                for (view in all) {
                                    view.setBackgroundResource(
                                        if (view == blurView) R.drawable.rounded_selected_item_bg else 0
                                    )
                                }
                            }

                            gpuImageView.requestRender()

                            // The depth map / segmentation switch is only offered for Hexagon. A
                            // null type also counts as not Hexagon, so for null or Zoom the switch
                            // fades out.
                            if (newBlurType != BlurType.Hexagon) {
                                applyingTypeWrapper.fadeOutAndInvisible(false)
                            } else {
                                applyingTypeWrapper.fadeIn(true)
                            }
                        }
                    }

                    launch {
                        // Mirrors the stored intensity on the seek bar. Because fromUser is false
                        // for this update, onProgressChanged ignores it.
                        viewModel.intensityFlow.collect { newIntensity ->
                            seekBarBlurProgress.progress = newIntensity
                        }
                    }

                    launch {
                        // Both branches update the two option highlights. DepthMap then takes the
                        // overlay imageView out of gpuImageView, while Segmentation adds it back
                        // on top of the render.
                        viewModel.applyingTypeFlow.collect { newApplyingType ->
                            when (newApplyingType) {
                                BlurApplyingType.DepthMap -> {
                                    depthMapChoice.setBackgroundResource(R.drawable.rounded_selected_item_surface_bg)
                                    segmentationChoice.setBackgroundResource(0)

                                    if (gpuImageView.imageView.parent != null) {
                                        gpuImageView.removeView(gpuImageView.imageView)
                                        gpuImageView.invalidate()
                                        gpuImageView.requestLayout()
                                    }
                                }

                                BlurApplyingType.Segmentation -> {
                                    depthMapChoice.setBackgroundResource(0)
                                    segmentationChoice.setBackgroundResource(R.drawable.rounded_selected_item_surface_bg)

                                    // The view is detached from whatever parent it has before
                                    // addView, because adding a view that already has a parent
                                    // throws IllegalStateException.
                                    if (gpuImageView.imageView.parent != null) {
                                        (gpuImageView.imageView.parent as ViewGroup).removeView(
                                            gpuImageView.imageView
                                        )
                                    }

                                    gpuImageView.addView(gpuImageView.imageView)
                                    // invalidate and requestLayout make the changed child list get
                                    // measured and drawn.
                                    gpuImageView.invalidate()
                                    gpuImageView.requestLayout()
                                }
                            }

                            gpuImageView.requestRender()
                        }
                    }

                    launch {
                        // A null effect is ignored, and so is one equal to the current filter,
                        // which avoids resetting the GL filter and an extra render for an
                        // unchanged value.
                        viewModel.effectFlow.collect { newEffect ->
                            if (newEffect != null) {
                                if (gpuImageView.filter != newEffect) {
                                    gpuImageView.setFilter(newEffect)
                                    gpuImageView.requestRender()
                                }
                            }
                        }
                    }

                    launch {
                        viewModel.originalFilePathFlow.collect { selectedFilePath ->
                            selectedFilePath?.let {
                                // The same decoded bitmap feeds three places: the layout listener,
                                // the compare overlay and the GL view. The overlay therefore shows
                                // exactly the pixels being blurred.
                                val scaledBitmap = BitmapFactory.decodeFile(it)

                                // The listener is registered before setImage so that it is already
                                // in place for the layout pass the new image triggers.
                                gpuImageView.viewTreeObserver.addOnGlobalLayoutListener(
                                    ImageFitLayoutListener(this@BlurFragment, scaledBitmap)
                                )
                                originalImage.setImageBitmap(scaledBitmap)

                                gpuImageView.setImage(scaledBitmap)
                            }
                        }
                    }

                    launch {
                        // Loading shows the panel and animates the progress. Failed hides the
                        // panel and queues a dialog. Success reveals the editing controls. Initial
                        // changes nothing.
                        viewModel.processingStateView.collect { currentState ->
                            when (currentState) {
                                is ProcessState.Loading -> {
                                    layoutLoading.visibility = View.VISIBLE
                                    progressBar.setProgress(currentState.progressPercentage, true)

                                    // The message switches at 90 percent, so 95 shows the
                                    // almost-ready text and 40 shows the applying text. While the
                                    // fragment is detached, context is null and message becomes
                                    // null.
                                    val message = if (currentState.progressPercentage >= 90) {
                                        context?.getString(R.string.ai_filters_almost_ready_message)
                                    } else {
                                        context?.getString(R.string.ai_filters_applying_message)
                                    }

                                    // The text is only replaced when it actually differs, so the
                                    // many progress updates do not rewrite the same string.
                                    if (textViewProgressTitle.text.toString() != message) {
                                        textViewProgressTitle.text = message
                                    }
                                }

                                is ProcessState.Failed -> {
                                    layoutLoading.visibility = View.GONE
                                    val errorState = currentState.errorState
                                    // The tag becomes the reason carried by the dialog. Auth
                                    // errors map by their type, and any other Alchemy error or
                                    // non-Alchemy error becomes "processingError". Because the
                                    // inner when is used as an expression without an else, it must
                                    // cover every SignedURLError.AuthError.Type constant, so that
                                    // enum has exactly these three.
                                    val tag = when (errorState) {
                                        is ErrorState.AlchemyErrorState -> {
                                            when (val error = errorState.error) {
                                                is AlchemyError.AuthError -> {
                                                    val errorType = error.authErrorType
                                                    when (errorType) {
                                                        SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "invalidSecret"
                                                        SignedURLError.AuthError.Type.INVALID_APP_ID -> "invalidAppId"
                                                        SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "invalidAuthMessage"
                                                    }
                                                }

                                                else -> "processingError"
                                            }
                                        }

                                        else -> {
                                            "processingError"
                                        }
                                    }

                                    // An invalid time zone gets its own dialog, keyed
                                    // "WrongTimeZoneDialog", which onResume later looks up by that
                                    // tag to close it.
                                    if (errorState.isInvalidTimezone()) {
                                        waitForFragmentVisibleState {
                                            DefaultDialogFragment.Factory.newInstance(
                                                DefaultDialogFragmentData(
                                                    imgData = DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_wrong_date_time),
                                                    titleResID = R.string.ai_filters_invalid_date_title,
                                                    bodyTextData = DefaultDialogTextData.Default(R.string.ai_filters_invalid_date_msg),
                                                    primaryBtnResID = R.string.ai_filters_alert_go_to_settings,
                                                    secondaryBtnResID = R.string.cancel
                                                ),
                                                requestKey = "WrongTimeZoneDialog",
                                                reason = tag
                                            ).show(childFragmentManager, "WrongTimeZoneDialog")
                                        }
                                    } else {
                                        // An excessive-use failure is logged as
                                        // "dailyLimitReached" with the blur module id and the
                                        // current blur type's id, which is null when no type is
                                        // chosen.
                                        if (errorState is ErrorState.AlchemyErrorState && errorState.error is AlchemyError.ExcessiveUseError) {
                                            analytics.logEvent(
                                                "dailyLimitReached",
                                                "module" to SeModule.BLUR.id,
                                                "item" to viewModel.blurTypeFlow.value?.id
                                            )

                                            waitForFragmentVisibleState {
                                                // isUserPro comes from the failure state captured
                                                // when the collector ran, not from the later moment
                                                // the deferred block executes.
                                                val isUpgradable = currentState.isUserPro.not()

                                                // A non-pro user gets the upgradable variant with
                                                // upgrade and cancel buttons under
                                                // "ExcessiveUseUpgradableErrorDialog". A pro user
                                                // gets cancel as the primary button, secondary 0,
                                                // under "ExcessiveUseErrorDialog".
                                                val requestKey = if (isUpgradable) {
                                                    "ExcessiveUseUpgradableErrorDialog"
                                                } else {
                                                    "ExcessiveUseErrorDialog"
                                                }

                                                val dialog =
                                                    DefaultDialogFragment.Factory.newInstance(
                                                        DefaultDialogFragmentData(
                                                            imgData = DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_analysis_incomplete),
                                                            titleResID = if (isUpgradable) {
                                                                R.string.ai_filters_excessive_use_upgradeable_dialog_title
                                                            } else {
                                                                R.string.ai_filters_excessive_use_dialog_title
                                                            },
                                                            bodyTextData = DefaultDialogTextData.Default(
                                                                if (isUpgradable) {
                                                                    R.string.ai_filters_excessive_use_upgradeable_dialog_text
                                                                } else {
                                                                    R.string.ai_filters_excessive_use_dialog_text
                                                                }
                                                            ),
                                                            primaryBtnResID = if (isUpgradable) {
                                                                R.string.ai_filters_upgrade
                                                            } else {
                                                                R.string.cancel
                                                            },
                                                            secondaryBtnResID = if (isUpgradable) {
                                                                R.string.cancel
                                                            } else {
                                                                0
                                                            },
                                                        ),
                                                        requestKey = requestKey,
                                                        reason = tag
                                                    )

                                                dialog.show(childFragmentManager, requestKey)
                                            }
                                        } else {
                                            // Every remaining failure, whatever its cause, shows
                                            // the generic try-again dialog under request key
                                            // "AuthErrorDialog". The specific cause survives only
                                            // in the reason tag.
                                            waitForFragmentVisibleState {
                                                DefaultDialogFragment.Factory.newInstance(
                                                    DefaultDialogFragmentData(
                                                        imgData = DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_analysis_incomplete),
                                                        titleResID = R.string.ai_filters_error_alert_title,
                                                        bodyTextData = DefaultDialogTextData.Default(R.string.ai_filters_error_alert_message),
                                                        primaryBtnResID = R.string.ai_filters_try_again,
                                                        secondaryBtnResID = R.string.cancel
                                                    ),
                                                    requestKey = "AuthErrorDialog",
                                                    reason = tag
                                                ).show(childFragmentManager, "AuthErrorDialog")
                                            }
                                        }
                                    }
                                }

                                is ProcessState.Success -> {
                                    // The bottom menu, the blur types and the tools are revealed
                                    // only once processing succeeds, so none of them are visible
                                    // during the initial load.
                                    bottomMenu.fadeIn(true)
                                    blurTypesWrapper.fadeIn(true)
                                    toolsWrapper.fadeIn(true)

                                    layoutLoading.visibility = View.GONE
                                }

                                ProcessState.Initial -> {
                                }
                            }
                        }
                    }

                    launch {
                        // Loading and any other state are ignored. A Success hands its parcelable
                        // action to the parent fragment manager as the result for
                        // "BLUR_FRAGMENT_RESULT_OBSERVE_KEY", under bundle key
                        // "BLUR_FRAGMENT_RESULT_BUNDLE_KEY".
                        viewModel.actionEventsView.collect { action ->
                            if (action == ResultState.Loading) {
                            } else if (action is ResultState.Success) {
                                setFragmentResult(
                                    "BLUR_FRAGMENT_RESULT_OBSERVE_KEY",
                                    Bundle().apply {
                                        putParcelable("BLUR_FRAGMENT_RESULT_BUNDLE_KEY", action.action)
                                    }
                                )
                            }
                        }
                    }

                    launch {
                        // Only a completed segmentation gives the GL view its cut-out and original
                        // bitmaps. Error, running, initial and null states leave the view
                        // unchanged, and the segmentation button then shows the no-human dialog.
                        viewModel.segmentationResultFlow.collect { state ->
                            when (state) {
                                is SegmentationState.Completed -> {
                                    gpuImageView.setImagesForSegmentation(
                                        state.segmentedBitmap,
                                        state.originalBitmap
                                    )
                                }

                                is SegmentationState.Error -> {
                                }

                                is SegmentationState.Running -> {
                                }

                                SegmentationState.Initial -> {
                                }

                                null -> {
                                }
                            }
                        }
                    }

                    launch {
                        // The booster button is hidden for pro users and shown for everyone else,
                        // and it updates whenever the pro status changes.
                        viewModel.isProFlow.collect { isPro ->
                            layoutBooster.visibility = if (isPro) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
        }
    }


}
