/*
 * Runs the photo enhancement screen. It builds an EnhancementViewModel from the request in its
 * arguments and then renders three LiveData streams from it. viewState drives the preview image,
 * the blend seek bar and the styling of the type tiles. processState drives the loading overlay
 * and picks an error dialog for each failure, and events passes a successful result up through a
 * fragment result. Seek bar drags are written back into the view model's mutable view state, which
 * feeds viewState again, while taps go to listener classes. Error dialogs go through
 * waitForFragmentVisibleState, so they appear only while the fragment is not hidden.
 */
package com.elvalia.enhancementlib

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallStepsBackClickListener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallStepsClickListener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallStepsContinueClickListener
import com.elvalia.enhancementlib.databinding.EnhancementlibFragmentEnhancementBinding
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogFragment
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogFragmentData
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogImageData
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogTextData
import com.elvalia.enhancementlib.util.SeekBarChangeListener
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Must be created with an EnhancementFragmentRequest parcelable stored under
 * KEY_ENHANCEMENT_FRAGMENT_REQUEST in its arguments, because onCreate asserts that it is present.
 */
class EnhancementFragment : Fragment() {

    /**
     * Internal so other classes in the module can reach it. It is assigned in onCreate, so it is
     * ready before any view callback runs, and reading it earlier throws.
     */
    internal lateinit var enhancementViewModel: EnhancementViewModel

    /**
     * Pending block that waits for the fragment to become visible.
     */
    private var waitJob: Job? = null

    /**
     * Created while the fragment is hidden and completed once it is shown again.
     */
    private var visibilityJob: CompletableDeferred<Unit>? = null

    /**
     * Holds the view binding instance.
     */
    internal var binding: EnhancementlibFragmentEnhancementBinding? = null

    /**
     * The ViewModelProvider is scoped to this fragment, so the initializer only runs when no view
     * model exists yet. After a configuration change the existing instance is returned and the
     * request is not applied to it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion makes a missing arguments bundle or request key fail here with an
        // exception, rather than later in the view model.
        val request =
            arguments?.getParcelable<EnhancementFragmentRequest>("KEY_ENHANCEMENT_FRAGMENT_REQUEST")!!
        enhancementViewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(
                    EnhancementViewModel::class.java,
                    EnhancementViewModel.getInitializer(request)
                )
            )
        )[EnhancementViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself. The binding is kept for use until onDestroyView.
        val fragmentBinding =
            EnhancementlibFragmentEnhancementBinding.bind(
                inflater.inflate(
                    R.layout.enhancementlib_fragment_enhancement, container, false
                )
            )
        binding = fragmentBinding
        return fragmentBinding.root
    }

    /**
     * Clearing the binding keeps the fragment from holding destroyed views. Every observer below
     * is tied to viewLifecycleOwner, so none of them runs after this point and dereferences the
     * null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Acts as the gate for waitForFragmentVisibleState. Hiding installs a fresh, uncompleted
     * deferred, and showing completes it, which releases any waiting block. The completed deferred
     * stays in place, so later awaits return at once until the next hide. Before the first hide it
     * is null and blocks run immediately.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            visibilityJob = CompletableDeferred()
        } else {
            visibilityJob?.complete(Unit)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a Failed state whose error is an invalid timezone is acted on. An open
        // WrongTimeZoneDialog is dismissed and the enhancement is started again with the view
        // model's current type, so returning to the screen retries the request. Every other state
        // needs no work on resume.
        when (val state = enhancementViewModel.processState.value) {
            is EnhancementUiState.Failed -> {
                if (state.errorState.isInvalidTimezone()) {
                    // The dialog is dismissed only when it is both added and visible, so resuming
                    // with no dialog shown does nothing here.
                    val fragment = childFragmentManager.findFragmentByTag("WrongTimeZoneDialog")
                    if (fragment?.isAdded == true && fragment.isVisible) {
                        ((childFragmentManager.findFragmentByTag("WrongTimeZoneDialog")) as? DialogFragment)?.dismissAllowingStateLoss()
                    }
                    // Restarting moves processState away from Failed, so the next resume does not
                    // retry again unless the new attempt also fails on the timezone.
                    enhancementViewModel.startEnhancement(enhancementViewModel.currentType)
                }
            }
            else -> {

            }
        }
    }

    /**
     * The current view state and the result cache are written into the view model's
     * savedStateHandle here, so they are stored with the rest of the saved state and can be
     * restored when the process is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        enhancementViewModel.savedStateHandle["viewStateKey"] =
            enhancementViewModel.mutableViewState.value
        enhancementViewModel.savedStateHandle["cacheDataKey"] =
            enhancementViewModel.enhancementResultCache.cache

        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Listens on the child fragment manager, which is where every error dialog below is shown.
        // Binding the listener to viewLifecycleOwner removes it together with the view.
        childFragmentManager.setFragmentResultListener(
            "EnhancementLibDefaultDialogResultHelper",
            viewLifecycleOwner,
            EnhancementDialogResultListener(this)
        )

        // onCreateView sets binding just before this callback, so it is non-null here.
        val fragmentBinding = binding!!

        // One corner radius from resources is applied to all three type previews by rebuilding
        // each preview's existing shape appearance model with new corner sizes.
        val cornerSize = resources.getDimension(R.dimen.enhancement_lib_preview_corner_radius)
        fragmentBinding.imageViewOriginalTypePreview.shapeAppearanceModel =
            fragmentBinding.imageViewOriginalTypePreview.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(cornerSize).build()
        fragmentBinding.imageViewClassicTypePreview.shapeAppearanceModel =
            fragmentBinding.imageViewClassicTypePreview.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(cornerSize).build()
        fragmentBinding.imageViewAdvancedTypePreview.shapeAppearanceModel =
            fragmentBinding.imageViewAdvancedTypePreview.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(cornerSize).build()

        // Each listener receives the fragment itself rather than the binding, so it works on
        // whatever state the fragment holds when the click happens.
        fragmentBinding.imageViewCancel.setOnClickListener(CancelClickListener(this))
        fragmentBinding.imageViewApply.setOnClickListener(ApplyClickListener(this))
        fragmentBinding.layoutBooster.setOnClickListener(ProClickListener(this))
        fragmentBinding.imageViewDiff.setOnTouchListener(ViewTouchListener(this))
        // Only drags made by the user update the state. The viewState observer also sets the
        // progress, but with fromUser false, so that update does not write back and start a loop.
        fragmentBinding.seekBarAlphaProgress.setOnSeekBarChangeListener(object : SeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && seekBar != null) {
                    enhancementViewModel.mutableViewState.value =
                        enhancementViewModel.getCurrentViewState().copy(alphaProgress = seekBar.progress)
                }
            }
        })
        fragmentBinding.textViewProgressCancel.setOnClickListener(
            PaywallStepsClickListener(
                this, 1
            )
        )

        fragmentBinding.imageViewOriginalTypePreview.setOnClickListener(OriginalTypeClickListener(this))
        fragmentBinding.imageViewClassicTypePreview.setOnClickListener(ClassicTypeClickListener(this))
        fragmentBinding.imageViewAdvancedTypePreview.setOnClickListener(AdvancedTypeClickListener(this))
        fragmentBinding.imageViewComingSoonTypePreview.setOnClickListener(
            PaywallStepsContinueClickListener(
                this, 1
            )
        )
        fragmentBinding.clickOverlay.setOnClickListener(
            PaywallStepsBackClickListener(
                this, 1
            )
        )

        // Redraws the whole screen from each view state. Every property is set on every emission,
        // so the views always match the latest state rather than depending on earlier updates.
        enhancementViewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            val binding = binding!!
            val originalFilePath = viewState.originalImageFilePath
            val transMatrixData = viewState.imageTransformationData
            val selectedFilePath = viewState.selectedEnhancedFilePath
            binding.enhancementView.setSrcImage(
                originalFilePath, selectedFilePath, transMatrixData
            )
            val alphaProgress = viewState.alphaProgress
            binding.enhancementView.setAlphaProgress(alphaProgress)
            binding.seekBarAlphaProgress.progress = alphaProgress
            val originalType = EnhancementType.ORIGINAL
            val excludedEnhancementTypes = viewState.excludedEnhancementTypes
            // A type listed in excludedEnhancementTypes has its whole tile removed from the
            // layout, while the remaining tiles stay visible.
            binding.layoutOriginalType.isVisible =
                !excludedEnhancementTypes.contains(originalType)

            binding.layoutClassicType.isVisible =
                !excludedEnhancementTypes.contains(EnhancementType.CLASSIC)
            binding.layoutAdvancedType.isVisible =
                !excludedEnhancementTypes.contains(EnhancementType.ADVANCED)
            val selectedEnhancementType = viewState.selectedEnhancementType
            // The seek bar shows only when an enhanced type is selected and its file differs from
            // the original. For example, ORIGINAL selected, or CLASSIC selected while
            // selectedEnhancedFilePath still equals originalImageFilePath, hides the bar.
            binding.seekBarAlphaProgress.isVisible =
                selectedEnhancementType != originalType && originalFilePath != selectedFilePath
            // isInvisible is used for the selection strokes so the hidden strokes keep their space
            // and the tiles do not shift when the selection changes.
            binding.imageViewOriginalTypeStroke.isInvisible = selectedEnhancementType != originalType
            binding.imageViewClassicTypeStroke.isInvisible =
                selectedEnhancementType != EnhancementType.CLASSIC
            binding.imageViewAdvancedTypeStroke.isInvisible =
                selectedEnhancementType != EnhancementType.ADVANCED
            val isUserPro = viewState.isUserPro
            // The advanced tile's pro badge is hidden for pro users but keeps its space.
            binding.imageViewAdvancedProBadge.isInvisible = isUserPro
            // Uses the same condition as the seek bar. The diff button is fully opaque only when
            // there is an enhanced image to compare, and is otherwise dimmed to 0.5.
            val alpha: Float =
                if (selectedEnhancementType != originalType && originalFilePath != selectedFilePath) 1f else 0.5f
            binding.imageViewDiff.alpha = alpha
            binding.textViewOriginalType.setTypeface(
                null,
                if (selectedEnhancementType == originalType) Typeface.BOLD else Typeface.NORMAL
            )
            binding.textViewClassicType.setTypeface(
                null,
                if (selectedEnhancementType == EnhancementType.CLASSIC) Typeface.BOLD else Typeface.NORMAL
            )
            binding.textViewAdvancedType.setTypeface(
                null,
                if (selectedEnhancementType == EnhancementType.ADVANCED) Typeface.BOLD else Typeface.NORMAL
            )
            // The booster layout needs both the loading flag from the state and a non-pro user. A
            // pro user never sees it, whatever the flag says.
            binding.layoutBooster.isVisible = viewState.shouldShowBoosterViewOnLoading && !isUserPro
            binding.layoutComingSoonType.isVisible = viewState.showComingSoonType
            val showNotificationBanner = viewState.showNotificationBanner
            // The click overlay shares the banner's visibility, so taps outside the banner are
            // caught only while the banner is shown.
            binding.clickOverlay.isVisible = showNotificationBanner
            binding.layoutNotificationBanner.isVisible = showNotificationBanner
        }

        // Drives the loading overlay and the error dialogs. Each Failed emission selects exactly
        // one dialog and queues it until the fragment is visible.
        enhancementViewModel.processState.observe(viewLifecycleOwner) { state ->
            val binding = binding!!
            when (state) {
                is EnhancementUiState.Loading -> {
                    binding.layoutLoading.visibility = View.VISIBLE
                    binding.progressBar.setProgress(state.progressPercentage, true)
                    // At 90 percent or more the title changes. For example, 89 shows the wait
                    // message and 90 shows the almost done message. The text is replaced only when
                    // it differs, so each progress tick does not reset the same string.
                    val progressTitle = if (state.progressPercentage >= 90) {
                        context?.getString(R.string.enhancement_lib_loading_almost_done)
                    } else {
                        context?.getString(R.string.enhancement_lib_loading_wait_for_the_magic)
                    }
                    if (binding.textViewProgressTitle.text.toString() != progressTitle) {
                        binding.textViewProgressTitle.text = progressTitle
                    }
                }

                is EnhancementUiState.Failed -> {
                    binding.layoutLoading.visibility = View.GONE
                    // Works out the action string handed to whichever dialog is shown. An
                    // EnhancementError.AuthError maps by its type, so INVALID_TIMEZONE gives
                    // invalidAuthMessage. Every other error gives processingError. The inner when
                    // has no else branch, so it must name every value of the auth error type.
                    val action = when (val item = state.errorState) {
                        is ErrorState.EnhancementErrorState -> {
                            when (val error = item.error) {
                                is EnhancementError.AuthError -> when (error.authErrorType) {
                                    SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "invalidSecret"
                                    SignedURLError.AuthError.Type.INVALID_APP_ID -> "invalidAppId"
                                    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "invalidAuthMessage"
                                }

                                else -> "processingError"
                            }
                        }

                        else -> "processingError"
                    }
                    // The timezone check comes first, so an invalid timezone always gets the
                    // settings dialog even if the excessive use branch would also match.
                    if (state.errorState.isInvalidTimezone()) {
                        waitForFragmentVisibleState {
                            val defaultDialogFragmentData = DefaultDialogFragmentData(
                                imgData = DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_wrong_date_time),
                                titleResID = R.string.enhancement_lib_photo_edit_process_error_wrong_timezone_title,
                                bodyTextData = DefaultDialogTextData.Default(textResId = R.string.enhancement_lib_photo_edit_process_error_wrong_timezone_description),
                                primaryBtnResID = R.string.enhancement_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
                                secondaryBtnResID = R.string.enhancement_lib_photo_edit_process_error_button_cancel
                            )
                            DefaultDialogFragment.DefaultDialogFragmentFactory.newInstance(
                                defaultDialogFragmentData,
                                "WrongTimeZoneDialog",
                                action
                            ).show(childFragmentManager, "WrongTimeZoneDialog")
                        }
                    } else if (state.errorState is ErrorState.EnhancementErrorState && state.errorState.error is EnhancementError.ExcessiveUseError) {
                        // The event is tracked straight away instead of inside the wait block, so
                        // it is recorded even while the fragment is hidden or the pending dialog
                        // is later cancelled.
                        EventBoxFacade.trackEvent(
                            "dailyLimitReached",
                            "module" to "enhance",
                            "item" to enhancementViewModel.getCurrentViewState().selectedEnhancementType.toKey()
                        )
                        waitForFragmentVisibleState {
                            // item is true for non-pro users. They get the upgrade title and text,
                            // an upgrade primary button, cancel as the secondary button and the
                            // upgradable tag. Pro users get cancel as the primary button and 0 as
                            // the secondary id.
                            val item = !state.isUserPro
                            val tag =
                                if (item) "ExcessiveUseUpgradableErrorDialog" else "ExcessiveUseErrorDialog"
                            val defaultDialogFragmentData = DefaultDialogFragmentData(
                                imgData = DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_analysis_incomplete),
                                titleResID = if (item) R.string.enhancement_lib_excessive_use_upgrade_dialog_title else R.string.enhancement_lib_excessive_use_dialog_title,
                                bodyTextData = DefaultDialogTextData.Default(textResId = if (item) R.string.enhancement_lib_excessive_use_upgrade_dialog_text else R.string.enhancement_lib_excessive_use_dialog_text),
                                primaryBtnResID = if (item) R.string.enhancement_lib_excessive_use_dialog_upgrade_button else R.string.enhancement_lib_excessive_use_dialog_cancel_button,
                                secondaryBtnResID = if (item) R.string.enhancement_lib_excessive_use_dialog_cancel_button else 0
                            )
                            DefaultDialogFragment.DefaultDialogFragmentFactory.newInstance(
                                defaultDialogFragmentData,
                                tag,
                                action
                            ).show(childFragmentManager, tag)
                        }
                    } else {
                        // Only a DefaultErrorState carrying FiltersError.NoFaceFoundError gets the
                        // no face dialog. Any other failure falls to the generic dialog with a try
                        // again button, shown under the AuthErrorDialog tag.
                        when ((state.errorState as? ErrorState.DefaultErrorState)?.error) {
                            is FiltersError.NoFaceFoundError -> {
                                waitForFragmentVisibleState {
                                    val defaultDialogFragmentData = DefaultDialogFragmentData(
                                        imgData = DefaultDialogImageData.Icon(R.drawable.ic_enhancementlib_face_not_found),
                                        titleResID = R.string.enhancement_lib_photo_edit_process_error_no_face_title,
                                        bodyTextData = DefaultDialogTextData.Default(textResId = R.string.enhancement_lib_photo_edit_process_error_no_face_message),
                                        primaryBtnResID = R.string.enhancement_lib_photo_edit_process_error_button_cancel,
                                        secondaryBtnResID = 0
                                    )
                                    DefaultDialogFragment.DefaultDialogFragmentFactory.newInstance(
                                        defaultDialogFragmentData,
                                        "NoFaceFoundDialog",
                                        action
                                    ).show(childFragmentManager, "NoFaceFoundDialog")
                                }
                            }

                            else -> {
                                waitForFragmentVisibleState {
                                    val defaultDialogFragmentData = DefaultDialogFragmentData(
                                        imgData = DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_analysis_incomplete),
                                        titleResID = R.string.enhancement_lib_photo_edit_process_error_unknown_title,
                                        bodyTextData = DefaultDialogTextData.Default(textResId = R.string.enhancement_lib_photo_edit_process_error_unknown_description),
                                        primaryBtnResID = R.string.enhancement_lib_photo_edit_process_error_button_try_again,
                                        secondaryBtnResID = R.string.enhancement_lib_photo_edit_process_error_button_cancel
                                    )
                                    DefaultDialogFragment.DefaultDialogFragmentFactory.newInstance(
                                        defaultDialogFragmentData,
                                        "AuthErrorDialog",
                                        action
                                    ).show(childFragmentManager, "AuthErrorDialog")
                                }
                            }
                        }
                    }
                }

                // Success only hides the loading overlay. Idle or other states fall to the empty
                // branch and leave the overlay as it is.
                EnhancementUiState.Success -> {
                    binding.layoutLoading.visibility = View.GONE
                }

                else -> {

                }
            }
        }

        // Only ResultState.Success is forwarded. Its action is packed into a bundle and published
        // on the parent fragment manager under the observe key, for whichever listener is
        // registered there.
        enhancementViewModel.events.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ResultState.Success -> {
                    val resultAction = viewState.action
                    val resultBundle = Bundle().apply {
                        putParcelable(
                            "ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY", resultAction
                        )
                    }
                    setFragmentResult(
                        "ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY", resultBundle
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Runs [function] once the fragment is visible, cancelling any previously pending block.
     *
     * @param function The block to run when the fragment is visible.
     */
    private fun waitForFragmentVisibleState(function: () -> Unit) {
        // Cancelling first means only the most recently requested block stays queued. If two
        // failures arrive while the fragment is hidden, only the later dialog is shown.
        waitJob?.cancel()
        waitJob = viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the fragment is shown again. With no deferred, or one that is already
            // completed, it continues at once. The job lives in the view lifecycle scope, so a
            // pending dialog is dropped if the view is destroyed while it waits.
            visibilityJob?.await()

            function()
        }
    }

    companion object {

        /**
         * Compile-time constant with the value 0, readable as EnhancementFragment.DEFAULT_VALUE
         * without an instance.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
