/*
 * Shows one or two photos while a view model analyses them, logs analytics events, and reports the
 * outcome to whoever opened the screen as a fragment result. onCreate reads the request from the
 * arguments and builds the view model from it. onViewCreated sends the open events, loads the
 * bitmaps on the IO dispatcher, starts collecting the view model's state and finally calls
 * startAnalysis. A Success state is logged and published as ResultSuccess, while an Error state is
 * logged with a result tag and shown as a full-screen dialog whose buttons retry, open the system
 * date settings, or publish Cancelled. Back presses, the cancel button and the dialog's go-back
 * button each publish Cancelled under the same request key.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import alertdialog.AlertDialogController
import app.alertdialog.AlertDialogHolder
import alertdialog.CustomAlertDialog
import alertdialog.NegativeButtonListener
import alertdialog.PositiveButtonListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.InitializerViewModelFactory
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.EditEvents
import beauty.makeup.cosmo.app.analytics.MapMerger
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView
import com.elvalia.aitemplate.presenter.util.faceanalysis.Focus
import com.elvalia.aitemplatelib.R
import com.elvalia.aitemplatelib.databinding.AitemplatelibCustomAlertDialogBinding
import compat.getParcelableCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Needs arguments holding a parcelable request under IMAGE_ANALYSIS_FRAGMENT_REQUEST, and may take
 * a string under KEY_REQUEST_KEY. Without the request, onCreate throws.
 */
class AiTemplateLibImageAnalysisFragment : Fragment() {

    /**
     * Registered as a property initializer because the Activity Result API needs launchers
     * registered before the fragment is created. The DateTimeError dialog starts the date settings
     * screen through it. Coming back with either OK or CANCELED reruns analysis; any other result
     * code leaves the screen without a new attempt.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
                startAnalysis()
            }
        }

    /**
     * Assigned in onCreate. onViewCreated, the state handlers and startAnalysis all read it, which
     * works because the fragment lifecycle always runs onCreate first.
     */
    private lateinit var imageAnalysisViewModel: AiTemplateLibImageAnalysisViewModel
    /**
     * Holder of the error dialog currently on screen, or null. Each new error dismisses the
     * previous dialog first, and onDestroyView dismisses it so no dialog stays up once its view is
     * gone.
     */
    private var errorDialog: AlertDialogHolder? = null
    /**
     * Set to true when the settings screen is launched. It is saved under "settingsBackLock" in
     * onSaveInstanceState and restored from there in onCreate.
     */
    private var waitingForSettings: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back does not pop the fragment here. It only publishes Cancelled, and the
                // listener of the result decides what to do next.
                publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
            }
        }

        // Passing the fragment as lifecycle owner means the dispatcher uses this callback only
        // while the fragment is started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false on first creation, when savedInstanceState is null.
        waitingForSettings = savedInstanceState?.getBoolean("settingsBackLock", false) ?: false

        // A missing request fails creation at once instead of running an analysis that has no
        // images.
        val imageFragmentRequest =
            arguments?.getParcelableCompat(
                "IMAGE_ANALYSIS_FRAGMENT_REQUEST",
                AiTemplateLibImageAnalysisFragmentRequest::class.java
            )
                ?: throw IllegalStateException("FORGOT TO PASS imageUri for fragment")

        // The factory hands the request to the view model's initializer. ViewModelProvider returns
        // the same instance across configuration changes, so the request only matters when a new
        // instance is built.
        imageAnalysisViewModel =
            ViewModelProvider(
                this,
                InitializerViewModelFactory(
                    AiTemplateLibImageAnalysisViewModel.getInitializer(imageFragmentRequest)
                )
            )[AiTemplateLibImageAnalysisViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain imageAnalysisView, imageView and imageAnalysisCancelBtn, which
        // onViewCreated looks up by id.
        return inflater.inflate(R.layout.aitemplatelib_image_analysis_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the flag if the fragment is recreated while the settings screen is open.
        outState.putBoolean("settingsBackLock", waitingForSettings)
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the reference is dropped, so it is not left showing over
        // a destroyed view.
        errorDialog?.model?.dismiss()
        errorDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The editOpen event is built from the view model's analytics parameters. The state
        // handlers below later write a "result" entry into that same property.
        val editOpenData = imageAnalysisViewModel.analyticsParams
        // createPayload receives the event name and the key names to use. An empty LinkedHashMap
        // is passed to MapMerger.merge along with the data and payload, and both that map and
        // merge's return value go into the EventRequest. The app_edit event below follows the same
        // pattern.
        val editOpenPayload = AnalyticsParamUtils.createPayload(
            "editOpen", "eventName", editOpenData, "eventData", "payload"
        )
        val editOpenEventData = LinkedHashMap<String, Any>()
        val editOpenMergedPayload = MapMerger.merge(editOpenEventData, editOpenData, editOpenPayload)
        EventBoxFacade.send(EventRequest("editOpen", editOpenEventData, editOpenMergedPayload))

        // app_edit carries no parameters, so only the payload built from an empty map is sent.
        val appEditData = emptyMap<String, Any>()
        val appEditPayload = AnalyticsParamUtils.createPayload(
            "app_edit", "eventName", appEditData, "eventData", "payload"
        )
        val appEditEventData = LinkedHashMap<String, Any>()
        val appEditMergedPayload = MapMerger.merge(appEditEventData, appEditData, appEditPayload)
        EventBoxFacade.send(EventRequest("app_edit", appEditEventData, appEditMergedPayload))

        val imageAnalysisView = view.findViewById<SingleImageScannerView>(R.id.imageAnalysisView)

        val imageView = view.findViewById<MultipleHorizontalImageView>(R.id.imageView)

        val btnCancel = view.findViewById<TextView>(R.id.imageAnalysisCancelBtn)

        // Runs on the fragment's lifecycleScope rather than the view's. It reads the request from
        // the arguments again instead of asking the view model.
        lifecycleScope.launch {
            val imageFragmentRequest =
                arguments?.getParcelableCompat(
                    "IMAGE_ANALYSIS_FRAGMENT_REQUEST",
                    AiTemplateLibImageAnalysisFragmentRequest::class.java
                )
                    ?: throw IllegalStateException("FORGOT TO PASS imageUri for fragment")

            val imagePaths = imageFragmentRequest.filePaths

            // Exactly two paths are shown side by side. Any other count, whether one or more than
            // two, shows only the first path, and an empty list fails at imagePaths[0] with an
            // index error.
            when (imagePaths.size) {
                2 -> {
                    // submit().get() blocks until Glide has decoded the bitmap, which is why it
                    // runs on the IO dispatcher. The two loads run one after the other, not in
                    // parallel.
                    val leftBitmap = withContext(Dispatchers.IO) {
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(imagePaths[0])
                            .submit()
                            .get()
                    }
                    val rightBitmap = withContext(Dispatchers.IO) {
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(imagePaths[1])
                            .submit()
                            .get()
                    }

                    // withContext has returned to the main dispatcher by this point, so setData
                    // updates the view on the UI thread.
                    imageView.setData(
                        MultipleHorizontalImageView.MultipleImageData.DoubleBitmapData(
                            firstBitmap = leftBitmap,
                            secondBitmap = rightBitmap
                        )
                    )
                }
                else -> {
                    val bitmap = withContext(Dispatchers.IO) {
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(imagePaths[0])
                            .submit()
                            .get()
                    }

                    imageView.setData(
                        MultipleHorizontalImageView.MultipleImageData.SingleBitmapData(
                            bitmap = bitmap
                        )
                    )
                }
            }
        }

        // repeatOnLifecycle(STARTED) stops collecting when the view stops and starts again when it
        // restarts, so states are only handled while the screen is visible. collectLatest cancels
        // handling of a state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    imageAnalysisViewModel.uiState.collectLatest { modelState ->
                        when (modelState) {
                            is AiTemplateLibImageAnalysisFragmentState.InitialState -> {}
                            is AiTemplateLibImageAnalysisFragmentState.LoadingState -> {}
                            is AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady -> {}
                            is AiTemplateLibImageAnalysisFragmentState.Error -> {
                                // First logs an imageAnalysis event with a "result" tag. The tag
                                // is faceFail for NoFaceFound, networkFail for NoInternetError,
                                // and appFail for every other error, including MultipleFaceFound,
                                // DateTimeError and Unknown.
                                when (modelState) {
                                    AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                                        // apply writes the tag into the view model's parameter map
                                        // itself and returns that map, so the tag stays in the map
                                        // after this event.
                                        val eventData = imageAnalysisViewModel.analyticsParams.apply {
                                            this["result"] = "faceFail"
                                        }
                                        val payload = AnalyticsParamUtils.createPayload(
                                            "imageAnalysis", "eventName", eventData, "eventData", "payload"
                                        )
                                        val requestData = LinkedHashMap<String, Any>()
                                        // Unlike the other events, which call EventBoxFacade.send
                                        // directly, these are sent through EditEvents.logEvent
                                        // with the facade passed in as an argument.
                                        EditEvents.logEvent(
                                            "imageAnalysis",
                                            requestData,
                                            MapMerger.merge(requestData, eventData, payload),
                                            EventBoxFacade
                                        )
                                    }
                                    AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                        val eventData = imageAnalysisViewModel.analyticsParams.apply {
                                            this["result"] = "networkFail"
                                        }
                                        val payload = AnalyticsParamUtils.createPayload(
                                            "imageAnalysis", "eventName", eventData, "eventData", "payload"
                                        )
                                        val requestData = LinkedHashMap<String, Any>()
                                        EditEvents.logEvent(
                                            "imageAnalysis",
                                            requestData,
                                            MapMerger.merge(requestData, eventData, payload),
                                            EventBoxFacade
                                        )
                                    }
                                    else -> {
                                        val eventData = imageAnalysisViewModel.analyticsParams.apply {
                                            this["result"] = "appFail"
                                        }
                                        val payload = AnalyticsParamUtils.createPayload(
                                            "imageAnalysis", "eventName", eventData, "eventData", "payload"
                                        )
                                        val requestData = LinkedHashMap<String, Any>()
                                        EditEvents.logEvent(
                                            "imageAnalysis",
                                            requestData,
                                            MapMerger.merge(requestData, eventData, payload),
                                            EventBoxFacade
                                        )
                                    }
                                }

                                // Any dialog from an earlier error is closed first, so at most one
                                // error dialog is tracked at a time.
                                errorDialog?.model?.dismiss()
                                errorDialog = null
                                val holder = AlertDialogHolder()
                                // The translucent theme and the MATCH_PARENT window layout make
                                // the dialog cover the whole screen. requestWindowFeature runs
                                // before setContentView because Dialog requires that order.
                                val dialog = CustomAlertDialog(
                                    requireContext(),
                                    android.R.style.Theme_Translucent_NoTitleBar
                                )
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.window?.setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // The holder gathers the dialog, its binding, the controller and
                                // the click lambdas, and the button listeners below are given this
                                // holder.
                                holder.model = dialog
                                val inflateDialog = LayoutInflater.from(dialog.context)
                                    .inflate(R.layout.aitemplatelib_custom_alert_dialog, null, false)
                                val binding = AitemplatelibCustomAlertDialogBinding.bind(inflateDialog)
                                holder.mViewBinding = binding

                                dialog.setContentView(holder.mViewBinding.root)
                                // The dialog cannot be cancelled, so back presses and outside taps
                                // do not close it. The user has to choose one of its buttons.
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)

                                // Picks the texts for each error subtype; NoFaceFound and
                                // MultipleFaceFound share the same strings. This when is used as
                                // an expression with no else branch, so any new Error subtype
                                // needs a branch here and in onPositiveClick.
                                val controller = when (modelState) {
                                    is AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound,
                                    is AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound, -> {
                                        AlertDialogController(
                                            title = getString(R.string.aitemplatelib_no_face),
                                            message = getString(R.string.aitemplatelib_no_face_exp),
                                            positiveText = getString(R.string.aitemplatelib_choose_photo),
                                            negativeText = getString(R.string.aitemplatelib_go_back),
                                        )
                                    }
                                    is AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                        AlertDialogController(
                                            title = getString(R.string.aitemplatelib_no_internet),
                                            message = getString(R.string.aitemplatelib_no_internet_exp),
                                            positiveText = getString(R.string.aitemplatelib_try_again),
                                            negativeText = getString(R.string.aitemplatelib_go_back),
                                        )
                                    }
                                    is AiTemplateLibImageAnalysisFragmentState.Error.Unknown -> {
                                        AlertDialogController(
                                            title = getString(R.string.aitemplatelib_something_went_wrong),
                                            message = getString(R.string.aitemplatelib_something_went_wrong_exp),
                                            positiveText = getString(R.string.aitemplatelib_try_again),
                                            negativeText = getString(R.string.aitemplatelib_go_back),
                                        )
                                    }

                                    is AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError -> {
                                        AlertDialogController(
                                            title = getString(R.string.aitemplatelib_date_time_error),
                                            message = getString(R.string.aitemplatelib_date_time_error_exp),
                                            positiveText = getString(R.string.aitemplatelib_settings),
                                            negativeText = getString(R.string.aitemplatelib_go_back),
                                        )
                                    }
                                }

                                holder.controller = controller

                                // DateTimeError sets waitingForSettings and opens the system date
                                // settings, and the two face errors publish Cancelled.
                                // NoInternetError and Unknown rerun analysis: for example,
                                // NoInternetError shows the no-internet title with a try-again
                                // button, and tapping it calls startAnalysis, so the view model
                                // emits fresh states. The tracked dialog is dismissed after
                                // whichever branch runs.
                                holder.onPositiveClick = {
                                    when (modelState) {
                                        is AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError -> {
                                            waitingForSettings = true
                                            settingsLauncher.launch(Intent(Settings.ACTION_DATE_SETTINGS))
                                        }
                                        is AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                                            publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                                        }
                                        is AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound -> {
                                            publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                                        }
                                        is AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                            startAnalysis()
                                        }
                                        is AiTemplateLibImageAnalysisFragmentState.Error.Unknown -> {
                                            startAnalysis()
                                        }
                                    }
                                    errorDialog?.model?.dismiss()
                                    errorDialog = null
                                }
                                // The dialog is dismissed before Cancelled is published, so no
                                // error dialog is left open when the listener reacts to the
                                // result.
                                holder.onNegativeClick = {
                                    errorDialog?.model?.dismiss()
                                    errorDialog = null
                                    publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                                }

                                val dialogBinding = holder.mViewBinding
                                // When the controller has an icon resource, Glide loads it into
                                // the image and the image is shown. Otherwise the image is hidden.
                                holder.controller?.iconRes?.let {
                                    Glide
                                        .with(dialogBinding.root.context)
                                        .load(it)
                                        .into(dialogBinding.image)
                                    dialogBinding.image.visibility = View.VISIBLE
                                } ?: run {
                                    dialogBinding.image.visibility = View.GONE
                                }
                                // headerWE, expWE and the two buttons take their texts from the
                                // controller chosen above.
                                dialogBinding.headerWE.text = holder.controller?.title
                                dialogBinding.expWE.text = holder.controller?.message
                                dialogBinding.positiveButton.text = holder.controller?.positiveText
                                holder.controller?.negativeText?.let {
                                    dialogBinding.negativeButton.text = it
                                } ?: run {
                                    dialogBinding.image.visibility = View.GONE
                                }
                                // Each listener receives the binding and the holder, and the
                                // holder stores the onPositiveClick and onNegativeClick lambdas
                                // set above.
                                dialogBinding.positiveButton.setOnClickListener(
                                    PositiveButtonListener(dialogBinding, holder)
                                )
                                dialogBinding.negativeButton.setOnClickListener(
                                    NegativeButtonListener(dialogBinding, holder)
                                )
                                dialog.show()
                                // The holder is stored only after show, so the next error or
                                // onDestroyView dismisses this dialog.
                                errorDialog = holder
                            }

                            is AiTemplateLibImageAnalysisFragmentState.Success -> {
                                // Writes "result" = "success" into the same parameter map before
                                // the event is built. The state's resultData is then published as
                                // ResultSuccess.
                                imageAnalysisViewModel.analyticsParams["result"] = "success"
                                val eventData = imageAnalysisViewModel.analyticsParams
                                val payload = AnalyticsParamUtils.createPayload(
                                    "imageAnalysis", "eventName", eventData, "eventData", "payload"
                                )
                                val requestData = LinkedHashMap<String, Any>()
                                val mergedPayload = MapMerger.merge(requestData, eventData, payload)
                                EventBoxFacade.send(EventRequest("imageAnalysis", requestData, mergedPayload))
                                publishResult(
                                    AiTemplateImageAnalysisFragmentResult.ResultSuccess(
                                        modelState.resultData
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Works the same as the back press: it only publishes Cancelled.
        btnCancel.setOnClickListener {
            publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
        }

        // Runs on every view creation, so after a configuration change the analysis starts again
        // on the retained view model.
        startAnalysis()
    }

    private fun startAnalysis() {
        // Every run uses an area focus with a free aspect ratio and the fragment's current
        // context. requireContext throws if the fragment is not attached.
        imageAnalysisViewModel.startImageAnalysis(
            context = requireContext(),
            focusPoint = Focus.AreaFocus(Focus.AspectRatio2.Free()),
        )
    }

    private fun publishResult(result: AiTemplateImageAnalysisFragmentResult) {
        // Falls back to the literal "KEY_REQUEST_KEY" when the arguments carry no request key. For
        // example, a Cancelled result with no key argument goes out under "KEY_REQUEST_KEY", so
        // the listener has to register with that same key.
        val requestKey =
            arguments?.getString("KEY_REQUEST_KEY") ?: "KEY_REQUEST_KEY"

        setFragmentResult(
            requestKey,
            Bundle().apply {
                // The listener reads the result back as a parcelable under
                // FRAGMENT_RESULT_BUNDLE_KEY. If a result is published twice under one key before
                // a listener handles it, only the later one is kept.
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result)
            }
        )
    }
}
