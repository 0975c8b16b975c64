/*
 * Shows a finished AI template analysis result with save, share and close controls, and reports
 * back to its caller through the Fragment Result API. The view model is created in onCreate.
 * onViewCreated then reads the result parcel from the arguments, builds the matching result view
 * and places it in the container. While the view is at least STARTED, it collects the view model's
 * state and event flows; of those, only a Saved state that was not a share gives visible feedback,
 * a toast. Back presses post a result bundle under the request key the caller supplied.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.InitializerViewModelFactory
import app.ui.util.getParcelableCompat
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.EventSender
import beauty.makeup.cosmo.app.analytics.MapMerger
import com.elvalia.aitemplate.R
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareUiEvent
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCategoryIsView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateLibColorAnalysisView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateRoastMyStyleView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateThisOrThatView
import com.elvalia.aitemplate.presenter.analysisresult.view.AnalysisResultView
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * The fragment must be created with arguments holding an AiTemplateResultData parcel under
 * "COLOR_ANALYSIS_FRAGMENT_REQUEST"; a "KEY_REQUEST_KEY" string in the arguments is optional.
 */
internal class AiTemplateLibAnalysisResultFragment : Fragment() {

    companion object {
        /**
         * Passed only to the close button's listener.
         */
        const val requestCode = 0
    }

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var analysisResultViewModel: AiTemplateLibAnalysisResultViewModel

    private fun sendResult() {
        // Without a caller-supplied key, the result is posted under the literal "KEY_REQUEST_KEY",
        // so only a listener registered under that string receives it.
        val requestKey = arguments?.getString("KEY_REQUEST_KEY") ?: "KEY_REQUEST_KEY"
        val resultBundle = Bundle()
        // The flag is always true.
        resultBundle.putBoolean("KEY_REQUEST_KEY", true)
        setFragmentResult(
            requestKey = requestKey,
            result = resultBundle,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it is active only while the
        // fragment is at least STARTED and is dropped when the fragment is destroyed. Because it
        // is enabled and handles the press itself, back no longer pops anything by default; it
        // only posts the result.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sendResult()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the same view model instance is returned
        // after a configuration change, built once from the initializer-backed factory.
        analysisResultViewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(AiTemplateLibAnalysisResultViewModel.getInitializer())
        )[AiTemplateLibAnalysisResultViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.aitemplatelib_analysis_result_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log that the share screen was opened
        val eventBox = EventBoxFacade
        // onViewCreated runs for every new view, so "shareOpen" is logged again whenever the view
        // is recreated.
        val analyticsParams = analysisResultViewModel.analyticsParams
        val payload = AnalyticsParamUtils.createPayload(
            "shareOpen",
            "eventName",
            analyticsParams,
            "eventData",
            "payload"
        )
        val eventData = LinkedHashMap<String, Any>()
        // The empty eventData map serves both as the event's own data and as the first input of
        // the merge with the analytics params and the payload.
        EventSender.send(
            "shareOpen",
            eventData,
            MapMerger.merge(eventData, analyticsParams, payload),
            eventBox
        )

        val analysisResultViewContainer: FrameLayout =
            view.findViewById(R.id.analysisResultViewContainer)
        val saveBtn: TextView = view.findViewById(R.id.saveBtn)
        val shareBtn: TextView = view.findViewById(R.id.shareBtn)
        val closeBtn: ImageView = view.findViewById(R.id.close)
        // A missing parcel makes error() throw IllegalStateException, which aborts view creation.
        val analysisData = arguments?.getParcelableCompat(
            "COLOR_ANALYSIS_FRAGMENT_REQUEST",
            AiTemplateResultData::class.java
        ) ?: error("FORGOT TO PASS imageUri for fragment")

        // Each branch builds its view, binds the data, clears the container so it holds only one
        // result view, and adds the view. Because apply returns the view itself,
        // analysisResultView is the same instance shown on screen, and it is later handed to the
        // save and share listeners.
        val analysisResultView: AnalysisResultView = when (analysisData) {
            is AiTemplateResultData.ColorAnalysis -> {
                AiTemplateLibColorAnalysisView(this.requireContext()).apply {
                    setColorAnalysisData(analysisData)
                    analysisResultViewContainer.removeAllViews()
                    analysisResultViewContainer.addView(this)
                }
            }

            is AiTemplateResultData.ExtendedColorAnalysis -> TODO()
            is AiTemplateResultData.StyleAnalysis -> TODO()
            is AiTemplateResultData.RoastMyStyle -> {
                AiTemplateRoastMyStyleView(this.requireContext()).apply {
                    setAnalysisData(analysisData)
                    analysisResultViewContainer.removeAllViews()
                    analysisResultViewContainer.addView(this)
                }
            }

            is AiTemplateResultData.CategoryIs -> {
                AiTemplateCategoryIsView(this.requireContext()).apply {
                    setAnalysisData(analysisData)
                    analysisResultViewContainer.removeAllViews()
                    analysisResultViewContainer.addView(this)
                }
            }

            is AiTemplateResultData.ThisOrThat -> {
                AiTemplateThisOrThatView(this.requireContext()).apply {
                    setAnalysisData(analysisData)
                    analysisResultViewContainer.removeAllViews()
                    analysisResultViewContainer.addView(this)
                }
            }
        }

        //status events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so no UI work runs while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels the handling of an older state as soon as a newer one
                    // arrives.
                    analysisResultViewModel.state.collectLatest {
                        when (it) {
                            is AiTemplateLibAnalysisResultFragmentState.Failed -> Unit
                            AiTemplateLibAnalysisResultFragmentState.Idle -> Unit
                            is AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp -> {
                            }

                            is AiTemplateLibAnalysisResultFragmentState.Saved -> {
                                // A save done as part of sharing stays silent; only a plain save
                                // shows the "saved to photos" toast.
                                if (it.isShare.not()) {
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.aitemplatelib_saved_to_photos,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        //ui events
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // UI events are collected under the same STARTED window as the state flow.
                    analysisResultViewModel.events.collectLatest { uiEvent ->
                        when (uiEvent) {
                            is AiTemplateLibShareUiEvent.AppNotInstalledFailure -> {
                            }

                            is AiTemplateLibShareUiEvent.Failure -> Unit
                        }
                    }
                }
            }
        }

        //click listeners
        saveBtn.setOnClickListener(
            SaveBitmapClickListener(
                anAiTemplateLibAnalysisResultFragment = this,
                analysisResultView = analysisResultView
            )
        )

        // The save and share listeners both receive this fragment and the same result view, so
        // each acts on exactly what is displayed.
        shareBtn.setOnClickListener(
            ShareClickListener(
                anAiTemplateLibAnalysisResultFragment = this,
                analysisResultView = analysisResultView
            )
        )

        closeBtn.setOnClickListener(FragmentClickListener(this, requestCode))
    }
}
