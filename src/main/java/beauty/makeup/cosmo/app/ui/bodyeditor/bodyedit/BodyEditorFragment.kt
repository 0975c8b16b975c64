package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.databinding.FragmentBodyEditorBinding
import beauty.makeup.cosmo.app.ui.bodyeditor.data.surface.SurfaceLifecycleType
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.ui.theme.ThemeViewModel
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.BalloonFactory
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BodyEditorFragment : Hilt_BodyEditorFragment() {

    val viewModel: BodyEditViewModel by viewModels()
    private val themeViewModel by viewModels<ThemeViewModel>()

    @Inject lateinit var analytics: Analytics
    /**
     * The binding is non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentBodyEditorBinding? = null
    private val stateHelper = BodyShapeAdapter()

    /**
     * The host sets these callbacks. When one is unset, the matching event is dropped.
     */
    var onSuperEditChanged: ((data: ModuleResultData) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onParamChanged: ((type: String, module: String) -> Unit)? = null

    /**
     * This is lazy so that requireContext() runs only on first use, after the fragment is
     * attached. Tying it to this fragment's lifecycle lets the balloon follow it.
     */
    private val sliderTooltip by lazy {
        val builder = Balloon.Builder(requireContext()).apply {
            setText(getString(R.string.tooltip_body_bloat))
            e()
            n()
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setArrowPosition(0.5.toFloat())
            setArrowSize(12)
            setPadding(8)
            h()
            g()
            setTextSize(13f)
            setCornerRadius(8f)
            setTextColorResource(R.color.white)
            setBackgroundColorResource(R.color.black)
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(this@BodyEditorFragment)
        }
        Balloon(requireContext(), builder)
    }

    private val centeredTooltipForRestore by lazy {
        BalloonFactory.createBalloon(
            requireContext(),
            this,
            getString(R.string.tooltip_body_restore)
        )
    }

    private val centeredTooltipForWaist by lazy {
        BalloonFactory.createBalloon(
            requireContext(),
            this,
            getString(R.string.tooltip_body_waist)
        )
    }

    private var shownTooltip: Balloon? = null
    private var pendingTooltip: Balloon? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bind = FragmentBodyEditorBinding.bind(
            inflater.inflate(
                R.layout.fragment_body_editor, container, false
            )
        )
        binding = bind
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        AnalyticsHelper.tagScreenName("BodyEditVC")
        super.onResume()
    }

    /**
     * This only logs the applied shape ids. It does not discard any edits.
     */
    fun trackDiscard() {
        val indexPairs = viewModel.getAppliedShapeIds()

        analytics.logEvent(
            "moduleDiscardClick",
            "items" to indexPairs,
            "appModule" to AppModule.SUPER_EDITOR.id,
            "module" to SeModule.BODYEDIT.id
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            bodyEditView.setTheme(themeViewModel.themeState.darkModeState.value)
            applyButton.setOnClickListener {
                viewModel.pushStep()
            }
            closeButton.setOnClickListener {
                onClose?.invoke()
            }
            discardButton.setOnClickListener {
                trackDiscard()
            }
            undo.setOnClickListener {
                viewModel.undo()
            }
            redo.setOnClickListener {
                viewModel.redo()
            }
            (shapeRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

            bodyEditView.setOnSurfaceLifecycleListener {
                when (it) {
                    // The bitmap is handed over only once the drawing surface exists. Other
                    // surface events are ignored.
                    SurfaceLifecycleType.CREATED -> viewModel.setImageBitmap()
                    else -> {}
                }
            }
            lifecycleScope.launch {
                viewModel.stepChanged.collect {
                    updateButtons()
                }
            }

            // These observers are bound to the view lifecycle, so they stop when the view is
            // destroyed.
            viewModel.bitmapLiveData.observe(viewLifecycleOwner) {
                onSuperEditChanged?.invoke(it)
            }

            viewModel.applyResultLiveData.observe(viewLifecycleOwner) {
                onParamChanged?.invoke(it.first, it.second)
            }

            viewModel.shapeMenuLiveData.observe(viewLifecycleOwner) {
                // The menu selection is driven by the view model, not by taps handled here.
                stateHelper.selectedPosition = it
            }
            viewModel.activeShapeLiveData.observe(viewLifecycleOwner) {
                deformShapeView.setShape(it)
            }

            // Returning false leaves the touch unconsumed, so it continues to normal handling.
            compareButton.setOnTouchListener { _, _ -> false }
            backButton.setOnClickListener {
                onClose?.invoke()
            }

            // The viewport callback can arrive off the main thread, so the shape overlay is
            // updated on the UI thread. The callback is skipped once the view's binding has been
            // cleared.
            bodyEditView.setOnViewPortChangeListener {
                if (binding != null) {
                    activity?.runOnUiThread {
                        binding!!.deformShapeView.setSurfaceRectF(binding!!.bodyEditView.imageRectF)
                    }
                }
            }
            slider.setonProgressChangedListener { progress ->
                viewModel.setProgress(progress)
            }
            bodyEditView.setPushStepListener {
                viewModel.pushStep()
            }
            touchView.setOnTouchListener { _, _ -> false }
            // Moving the deform shape puts the slider back to its reset position.
            deformShapeView.setOnDeformShapePositionChangeListener {
                binding!!.slider.resetProgress()
            }
        }
    }

    /**
     * Undo, redo and compare are re-read after a 200 ms delay rather than straight away. Disabled
     * buttons are dimmed to 0.36 alpha. Compare follows undo, since there is nothing to compare
     * until a step exists.
     */
    fun updateButtons() {
        lifecycleScope.launch {
            // Give the editor a moment before reading its undo/redo state
            delay(200)
            val canUndo = binding!!.bodyEditView.canUndo() == true
            val deformWrapper = binding!!.bodyEditView.deformWrapper
            // A missing deform wrapper counts as nothing to redo.
            val canRedo = deformWrapper?.nativeCanRedo(deformWrapper.a) == true
            binding!!.run {
                undo.isEnabled = canUndo
                undo.alpha = if (canUndo) 1f else 0.36f

                redo.isEnabled = canRedo
                redo.alpha = if (canRedo) 1f else 0.36f

                compareButton.alpha = if (canUndo) 1f else 0.36f
            }
        }
    }
}
