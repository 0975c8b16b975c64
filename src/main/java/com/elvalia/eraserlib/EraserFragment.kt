/*
 * Runs the eraser editing screen. It builds an EraserViewModel from a parcelable request in the
 * arguments, wires the eraser view and toolbar controls, and turns user input into history actions
 * or view-model state updates. The view model's LiveData streams drive the UI back: state redraws
 * the image, brush and button enablement; progress shows the loading overlay, the tutorial or
 * error dialogs; history flashes an undo/redo message. Outcomes leave the fragment through
 * setFragmentResult. Error dialogs wait while the fragment is hidden, using a deferred that
 * onHiddenChanged creates and completes.
 */
package com.elvalia.eraserlib

import eraser.util.toKey
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.viewmodel.InitializerViewModelFactory
import app.callback.CallbackAdapter
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import com.elvalia.eraserlib.databinding.EraserlibFragmentEraserBinding
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragment
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragmentData
import com.elvalia.eraserlib.dialog.default_.DefaultDialogImageData
import com.elvalia.eraserlib.dialog.default_.DefaultDialogTextData
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import com.elvalia.eraserlib.view.EraserDstMatrixAnimationListener
import com.elvalia.eraserlib.view.gesture.MotionType
import app.eraser.history.EraserAction
import app.eraser.history.ViewState
import insets.ViewInsetsHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class EraserFragment : Fragment() {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, and `binding` throws if read outside that window.
     */
    private var _binding: EraserlibFragmentEraserBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in onCreate. It is internal, so code in the same module that is handed this fragment,
     * such as the CallbackAdapter registered in onViewCreated, can reach it.
     */
    internal lateinit var eraserViewModel: EraserViewModel

    /**
     * Kept so onHiddenChanged can switch back handling off while the fragment is hidden. It is
     * null until onViewCreated.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Gate for deferred dialogs: a fresh, uncompleted deferred is created on hide and completed on
     * show. While it is null the safe-call await is skipped, so blocks run at once.
     */
    private var visibilityJob: CompletableDeferred<Unit>? = null
    /**
     * Holds at most one pending dialog block.
     */
    private var waitJob: Job? = null

    // Runs the block once the fragment is no longer hidden.
    private fun waitForFragmentVisibleState(block: () -> Unit) {
        // Cancelling the earlier job means only the latest block survives. For example, if two
        // errors arrive while hidden, only the second dialog appears on return.
        waitJob?.cancel()
        // Because it is launched in the view lifecycle scope, a pending block is cancelled
        // together with the view and never runs against a cleared binding.
        waitJob = viewLifecycleOwner.lifecycleScope.launch {
            // A completed deferred returns immediately, so after the fragment has been shown
            // again, later blocks do not wait.
            visibilityJob?.await()
            block()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments must hold the request under this key; otherwise `!!` throws during
        // creation.
        val fragmentRequest = arguments?.getParcelable<EraserFragmentRequest>(
            "KEY_ERASER_FRAGMENT_REQUEST",
        )!!

        // Scoped to this fragment, the provider returns the existing instance across configuration
        // changes, so the initializer built from the request is used only when no instance exists
        // yet.
        eraserViewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(EraserViewModel.getInitializer(fragmentRequest)),
        )[EraserViewModel::class.java]
    }

    /**
     * Starts a 900 ms animation that feeds fractions from 0 to 1 to an
     * EraserDstMatrixAnimationListener. The listener is given the eraser view and a matrix built
     * from the view's stored transformationData values.
     */
    internal fun animateResetTransform() {
        val imageView = binding.eraserView

        val mDstMatrix = Matrix()
        mDstMatrix.setValues(imageView.transformationData?.matrixValues)

        // Cancelling any running animator first keeps two animators from driving the view at once
        // when cancel or back is pressed repeatedly.
        imageView.fadeAnimator?.cancel()
        imageView.fadeAnimator = ValueAnimator().apply {
            duration = 900
            setFloatValues(0f, 1f)
            addUpdateListener(
                EraserDstMatrixAnimationListener(
                    imageView,
                    mDstMatrix,
                )
            )
        }
        imageView.fadeAnimator?.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = EraserlibFragmentEraserBinding.bind(
            inflater.inflate(R.layout.eraserlib_fragment_eraser, container, false)
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelled before the binding is cleared, so a queued dialog block cannot touch the
        // destroyed view.
        waitJob?.cancel()
        super.onDestroyView()
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // While the fragment is hidden, back presses go to other registered callbacks instead of
        // this one.
        backPressCallback?.isEnabled = !hidden

        if (hidden) {
            // Each hide installs a new, uncompleted gate, and blocks queued through
            // waitForFragmentVisibleState suspend on it.
            visibilityJob = CompletableDeferred()
        } else {
            // Completing the gate resumes the waiting block. The completed deferred stays in
            // place, so later awaits pass straight through until the next hide.
            visibilityJob?.complete(Unit)
        }
    }

    override fun onResume() {
        super.onResume()
        // If the last progress state is still a timezone error when the fragment resumes, its
        // dialog is closed and the erase is retried.
        when (val progressState = eraserViewModel.progressLiveData.value) {
            is EraserProgressState.ErrorOccurred -> {
                if (progressState.errorState.isInvalidTimezoneError()) {
                    val dialogFragment = childFragmentManager.findFragmentByTag(
                        "WrongTimeZoneDialog"
                    )
                    // Dismisses only a dialog that is actually shown. dismissAllowingStateLoss
                    // avoids the exception a plain dismiss throws once state has been saved.
                    if (dialogFragment?.isAdded == true && dialogFragment.isVisible) {
                        (childFragmentManager.findFragmentByTag(
                            "WrongTimeZoneDialog"
                        ) as? DialogFragment)?.dismissAllowingStateLoss()
                    }

                    // Retries with the eraser view's current mask; `result` must be non-null here
                    // or `!!` throws.
                    eraserViewModel.applyEraseOperation(binding.eraserView.result!!)
                }
            }

            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the history in the SavedStateHandle before super saves state. The value must be a
        // type a Bundle accepts, or saving fails.
        eraserViewModel.historyManager.history.let { mData ->
            eraserViewModel.savedStateHandle["historyManagerData"] = mData
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The suppression covers the diff button's touch listener, which consumes touches without
     * calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewInsetsHelper.apply(binding.layoutBottom)
        ViewInsetsHelper.apply(binding.layoutUndoRedo)

        // Results posted under this key on the child manager, where the error dialogs below are
        // shown, go to a CallbackAdapter that receives this fragment and its binding. Registering
        // with viewLifecycleOwner removes the listener along with the view.
        childFragmentManager.setFragmentResultListener(
            "EraserLibDefaultDialogResultHelper",
            viewLifecycleOwner,
            CallbackAdapter(
                this,
                binding,
            ),
        )

        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                with(eraserViewModel) {
                    // While an erase is being applied, back cancels the job and returns to
                    // ReadyToMask(false), which does not reopen the tutorial. Otherwise back acts
                    // like the cancel button.
                    if (mutableProgressLiveData.value is EraserProgressState.Applying) {
                        applyEraseJob?.cancel()
                        mutableProgressLiveData.value = EraserProgressState.ReadyToMask(false)
                    } else {
                        animateResetTransform()
                        mediatorLiveData.value = EraserFragmentResult.Idle
                        mediatorLiveData.value = EraserFragmentResult.Success(
                            EraserFragmentResultAction.CancelClicked
                        )
                    }
                }
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback!!
        )

        binding.apply {
            // The apply action reports the selected path, the eraser type, and whether the image
            // differs from the original. The state observer enables this button only when it
            // differs and no strokes are pending.
            imageViewApply.setOnClickListener {
                with(eraserViewModel) {
                    // Idle is set before each Success. The events observer forwards only Success
                    // values, so the Idle itself is never published as a result.
                    mediatorLiveData.value = EraserFragmentResult.Idle
                    mediatorLiveData.value = EraserFragmentResult.Success(
                        EraserFragmentResultAction.ApplyClicked(
                            state.selectedFilePath,
                            state.eraserType,
                            state.originalFilePath != state.selectedFilePath,
                        )
                    )
                }
            }

            imageViewCancel.setOnClickListener {
                with(eraserViewModel) {
                    animateResetTransform()
                    mediatorLiveData.value = EraserFragmentResult.Idle
                    mediatorLiveData.value = EraserFragmentResult.Success(
                        EraserFragmentResultAction.CancelClicked
                    )
                }
            }

            // The loading overlay's cancel button stops the apply job and returns to masking
            // without the tutorial, just as back does during Applying.
            textViewProgressCancel.setOnClickListener {
                eraserViewModel.applyEraseJob?.cancel()
                eraserViewModel.mutableProgressLiveData.value = EraserProgressState.ReadyToMask(false)
            }

            // Setting a listener makes the title clickable, so touches on it are consumed and do
            // not reach views underneath.
            layoutTitle.setOnClickListener { }

            // Each finished stroke is recorded as a DrawPath history action.
            eraserView.onNewPathDrawn = {
                eraserViewModel.historyManager.handleAction(EraserAction.DrawPath(it))
            }

            // Sends an analytics event each time the motion type changes to NONE, tagged with the
            // current eraser type key.
            eraserView.setMotionTypeChangedListener {
                if (it == MotionType.NONE) {
                    EventBoxFacade.trackEvent(
                        "areaPainted",
                        "module" to "magicEraser",
                        "item" to eraserViewModel.state.eraserType.toKey(),
                    )
                }
            }

            imageViewUndo.setOnClickListener {
                eraserViewModel.historyManager.handleAction(EraserAction.UndoAction)
            }

            imageViewRedo.setOnClickListener {
                eraserViewModel.historyManager.handleAction(EraserAction.RedoAction)
            }

            // Press and hold to compare: on down, DownImageAction is sent and the eraser view is
            // hidden; on up or cancel, it is restored. ACTION_CANCEL is handled so the view is not
            // left hidden when a gesture is interrupted. Returning true claims the gesture so the
            // later events arrive.
            imageViewDiff.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    eraserViewModel.historyManager.handleAction(EraserAction.DownImageAction)
                    binding.eraserView.visibility = View.GONE
                }
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    binding.eraserView.visibility = View.VISIBLE
                    eraserViewModel.historyManager.handleAction(EraserAction.UpImageAction)
                }
                return@setOnTouchListener true
            }

            // Thickness is committed only when the drag is released, so dragging does not push a
            // state per tick. The state observer then divides by 100 to get the brush size, for
            // example 40 becomes 0.4f.
            seekBarThickness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.let {
                        // copy keeps every other state field unchanged.
                        eraserViewModel.mutableStateLiveData.value = eraserViewModel.state.copy(
                            eraserThickness = seekBar.progress
                        )
                    }
                }
            })

            buttonErase.setOnClickListener {
                // The state observer enables this button only when pathList is non-empty. `result`
                // must be non-null or `!!` throws.
                eraserViewModel.applyEraseOperation(binding.eraserView.result!!)
            }

            layoutBooster.setOnClickListener {
                eraserViewModel.mediatorLiveData.value = EraserFragmentResult.Idle
                eraserViewModel.mediatorLiveData.value = EraserFragmentResult.Success(
                    EraserFragmentResultAction.ProClicked(
                        EraserFragmentResultAction.ProClicked.OriginInfo.Booster
                    ),
                )
            }
        }

        eraserViewModel.progressLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is EraserProgressState.Applying -> {
                    binding.layoutLoading.visibility = View.VISIBLE
                    // The two-argument setProgress animates the bar toward the new value.
                    binding.progressBar.setProgress(it.progressPercentage, true)
                    // The threshold picks the title: for example, 89 shows the wait message and 90
                    // shows the almost-done message.
                    val title = if (it.progressPercentage >= 90) {
                        context?.getString(R.string.eraserlib_loading_almost_done)
                    } else {
                        context?.getString(R.string.eraserlib_loading_wait_for_the_magic)
                    }
                    // The title is assigned only when it changes, so repeated ticks in the same
                    // band do not reset the text.
                    if (binding.textViewProgressTitle.text.toString() != title) {
                        binding.textViewProgressTitle.text = title
                    }
                }

                is EraserProgressState.ReadyToMask -> {
                    binding.layoutLoading.visibility = View.GONE
                    // The tutorial goes on the activity's fragment manager, not the child manager.
                    // The cancel paths set ReadyToMask(false), so they never reopen it.
                    if (it.showTutorial) {
                        EraserTutorialDialog().show(
                            requireActivity().supportFragmentManager,
                            "ERASER_FRAGMENT_TAG",
                        )
                    }
                }

                is EraserProgressState.ErrorOccurred -> {
                    binding.layoutLoading.visibility = View.GONE

                    // Analytics reason reported by the error dialog
                    val errorState = it.errorState
                    // Only prepare-stage auth errors get a specific reason; for example, an
                    // AuthError with INVALID_APP_ID yields "invalidAppId". Every apply error and
                    // other prepare error yields "processingError". The inner when has no else, so
                    // a new auth type must be mapped here for the code to compile.
                    val reason = if (errorState is EraserErrorState.PrepareErrorState) {
                        val prepareError = errorState.error
                        if (prepareError is PrepareEraserError.AuthError) {
                            when (prepareError.authErrorType) {
                                SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "invalidSecret"
                                SignedURLError.AuthError.Type.INVALID_APP_ID -> "invalidAppId"
                                SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "invalidAuthMessage"
                            }
                        } else {
                            "processingError"
                        }
                    } else {
                        "processingError"
                    }

                    // Each of the three dialog branches is deferred until the fragment is visible
                    // and passes the computed reason along.
                    if (it.errorState.isInvalidTimezoneError()) {
                        waitForFragmentVisibleState {
                            DefaultDialogFragment.newInstance(
                                DefaultDialogFragmentData(
                                    DefaultDialogImageData.Icon(
                                        R.drawable.eraserlib_ic_wrong_date_time,
                                    ),
                                    R.string.eraser_lib_photo_edit_process_error_wrong_timezone_title,
                                    DefaultDialogTextData.Default(
                                        R.string.eraser_lib_photo_edit_process_error_wrong_timezone_description,
                                    ),
                                    R.string.eraser_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
                                    R.string.eraser_lib_photo_edit_process_error_button_cancel,
                                ),
                                "WrongTimeZoneDialog",
                                reason,
                            ).show(
                                childFragmentManager,
                                "WrongTimeZoneDialog",
                            )
                        }
                    } else {
                        val errorStateApply = it.errorState
                        // Excessive-use dialogs come in two variants chosen by pro status. Non-pro
                        // users get the upgrade texts, the upgrade button and a cancel button. Pro
                        // users get the plain texts, cancel as the first button, and 0 in the
                        // second button slot.
                        if (errorStateApply is EraserErrorState.ApplyErrorState &&
                            errorStateApply.error is ApplyEraserError.ExcessiveUseError
                        ) {
                            waitForFragmentVisibleState {
                                val isUpgradable = !it.isUserPro
                                val dialogTag = if (isUpgradable) {
                                    "ExcessiveUseUpgradableErrorDialog"
                                } else {
                                    "ExcessiveUseErrorDialog"
                                }
                                DefaultDialogFragment.newInstance(
                                    DefaultDialogFragmentData(
                                        DefaultDialogImageData.Icon(
                                            R.drawable.eraserlib_ic_analysis_incomplete,
                                        ),
                                        if (isUpgradable) {
                                            R.string.eraser_lib_excessive_use_upgrade_dialog_title
                                        } else {
                                            R.string.eraser_lib_excessive_use_dialog_title
                                        },
                                        DefaultDialogTextData.Default(
                                            if (isUpgradable) {
                                                R.string.eraser_lib_excessive_use_upgrade_dialog_text
                                            } else {
                                                R.string.eraser_lib_excessive_use_dialog_text
                                            },
                                        ),
                                        if (isUpgradable) {
                                            R.string.eraser_lib_excessive_use_dialog_upgrade_button
                                        } else {
                                            R.string.eraser_lib_excessive_use_dialog_cancel_button
                                        },
                                        if (isUpgradable) {
                                            R.string.eraser_lib_excessive_use_dialog_cancel_button
                                        } else {
                                            0
                                        },
                                    ),
                                    dialogTag,
                                    reason,
                                ).show(
                                    childFragmentManager,
                                    dialogTag,
                                )
                            }
                        } else {
                            // Every remaining error, auth or processing, uses the generic
                            // try-again dialog with the "AuthErrorDialog" tag.
                            waitForFragmentVisibleState {
                                DefaultDialogFragment.newInstance(
                                    DefaultDialogFragmentData(
                                        DefaultDialogImageData.Icon(
                                            R.drawable.eraserlib_ic_analysis_incomplete,
                                        ),
                                        R.string.eraser_lib_photo_edit_process_error_unknown_title,
                                        DefaultDialogTextData.Default(
                                            R.string.eraser_lib_photo_edit_process_error_unknown_description,
                                        ),
                                        R.string.eraser_lib_photo_edit_process_error_button_try_again,
                                        R.string.eraser_lib_photo_edit_process_error_button_cancel,
                                    ),
                                    "AuthErrorDialog",
                                    reason,
                                ).show(
                                    childFragmentManager,
                                    "AuthErrorDialog",
                                )
                            }
                        }
                    }
                }

                else -> Unit
            }
        }

        eraserViewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Every state emission redraws the whole screen from the snapshot: image, brush,
            // strokes and the enablement of each control.
            binding.eraserView.setSrcImage(
                it.originalFilePath,
                it.selectedFilePath,
                it.imageTransformationData,
            )

            binding.eraserView.setBrushSize(it.eraserThickness / 100f)
            binding.eraserView.setDrawingDataList(it.pathList)
            binding.imageViewUndo.isEnabled = it.canUndo
            binding.imageViewUndo.alpha = if (it.canUndo) 1f else 0.5f
            binding.imageViewRedo.isEnabled = it.canRedo
            binding.imageViewRedo.alpha = if (it.canRedo) 1f else 0.5f
            // Setting progress in code fires onProgressChanged with fromUser false but not
            // onStopTrackingTouch, so this does not loop back into the state.
            binding.seekBarThickness.progress = it.eraserThickness
            binding.buttonErase.alpha = if (it.pathList.isEmpty()) 0.3f else 1f
            binding.buttonErase.isEnabled = it.pathList.isNotEmpty()

            // The booster entry shows only when the loading flag asks for it and the user is not
            // pro.
            binding.layoutBooster.visibility =
                if (it.shouldShowBoosterViewOnLoading && it.isUserPro.not()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Apply is active only for a changed image with no pending strokes. For example, if
            // the selected path differs from the original and pathList is empty, the button is
            // enabled at alpha 1; any unerased stroke dims it to 0.3 and disables it.
            val imageChanged = (it.originalFilePath != it.selectedFilePath)
            binding.imageViewApply.alpha =
                if ((imageChanged) && it.pathList.isEmpty()) 1f else 0.3f

            binding.imageViewApply.isEnabled = (imageChanged) && it.pathList.isEmpty()

            // The compare button follows canUndo, so it stays inactive until there is history to
            // compare against.
            binding.imageViewDiff.isEnabled = it.canUndo
            binding.imageViewDiff.alpha = if (it.canUndo) 1f else 0.5f
        }

        eraserViewModel.events.observe(viewLifecycleOwner) {
            // Only Success values are forwarded. bundleOf throws if the action is not a type a
            // Bundle can hold.
            if (it is EraserFragmentResult.Success) {
                setFragmentResult(
                    "ERASER_FRAGMENT_RESULT_OBSERVE_KEY",
                    bundleOf("ERASER_FRAGMENT_RESULT_BUNDLE_KEY" to it.action)
                )
            }
        }

        eraserViewModel.liveEventLiveData.observe(viewLifecycleOwner) {
            // A non-null live event is published once and then cleared.
            it?.let {
                setFragmentResult(
                    "ERASER_FRAGMENT_LIVE_EVENT_OBSERVE_KEY",
                    bundleOf("ERASER_FRAGMENT_LIVE_EVENT_BUNDLE_KEY" to it)
                )
                // Clearing re-triggers this observer with null, which the let skips. It also keeps
                // a recreated view from publishing the same event again.
                eraserViewModel.mutableLiveEventLiveData.value = null
            }
        }

        eraserViewModel.historyLiveData.observe(viewLifecycleOwner) {
            val action: String
            val key: String
            // Chooses the verb and noun for each ViewState: Idle gives redo with area selection,
            // Loading gives redo with remove, Failure gives undo with area selection, and any
            // other state gives undo with remove.
            when (it) {
                is ViewState.Idle -> {
                    action = getString(R.string.eraser_lib_redo)
                    key = getString(R.string.eraser_lib_action_area_selection)
                }

                is ViewState.Loading -> {
                    action = getString(R.string.eraser_lib_redo)
                    key = getString(R.string.eraser_lib_action_remove)
                }

                is ViewState.Failure -> {
                    action = getString(R.string.eraser_lib_undo)
                    key = getString(R.string.eraser_lib_action_area_selection)
                }

                else -> {
                    action = getString(R.string.eraser_lib_undo)
                    key = getString(R.string.eraser_lib_action_remove)
                }
            }

            binding.textViewUndoRedoFeedbackMessage.text = getString(
                R.string.eraser_lib_undo_redo_feedback_message_combiner,
                action,
                key,
            )

            // Alpha is reset before animating, so a new message shows even if the previous fade
            // ended at 0. Starting a new alpha animation replaces any running one: the text stays
            // for 600 ms, then fades over 300 ms.
            binding.textViewUndoRedoFeedbackMessage.alpha = 1f
            binding.textViewUndoRedoFeedbackMessage.animate()
                .setStartDelay(600)
                .alpha(0f)
                .setDuration(300)
                .start()
        }
    }

}
