/*
 * Runs the body-reshaping editor screen: the fragment inflates its layout and wires the buttons,
 * shape list, seek bar and touch handlers to BodyEditViewModel, and it reports to the host through
 * three callback properties. Deform work such as apply, undo and redo is queued on bodyEditView
 * rather than run inline. View-model output comes back through LiveData observers and eventFlow.
 * After each edit event, undo or redo, updateButtons refreshes the undo and redo controls. The
 * binding exists only between onCreateView and onDestroyView, so late callbacks read _binding and
 * skip their work when it is null.
 */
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
import beauty.makeup.cosmo.app.utils.ImageSize as BalloonFactory
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BodyEditorFragment : Hilt_BodyEditorFragment() {

    /**
     * Fragment-scoped through viewModels(), so it outlives the view and survives view recreation.
     */
    val viewModel: BodyEditViewModel by viewModels()
    private val themeViewModel by viewModels<ThemeViewModel>()

    @Inject lateinit var analytics: Analytics
    private var _binding: FragmentBodyEditorBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView; code that can run late uses
     * _binding instead.
     */
    val binding: FragmentBodyEditorBinding
        get() = _binding!!
    val stateHelper = BodyShapeAdapter()

    /**
     * Set by the host; each is called with ?. so leaving one null makes that event a no-op.
     */
    var onSuperEditChanged: ((data: ModuleResultData) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onParamChanged: ((type: String, module: String) -> Unit)? = null

    /**
     * Built on first use, because requireContext fails before attach; the lifecycle owner ties the
     * balloon to this fragment.
     */
    private val sliderTooltip by lazy {
        val builder = Balloon.Builder(requireContext()).apply {
            setText(getString(R.string.tooltip_body_bloat))
            setWidth(BalloonSizeSpec.WRAP)
            setHeight(BalloonSizeSpec.WRAP)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            // Puts the arrow at the middle of the balloon.
            setArrowPosition(0.5.toFloat())
            setArrowSize(12)
            setPadding(8)
            setMarginLeft(8)
            setMarginRight(8)
            setTextSize(13f)
            setCornerRadius(8f)
            setTextColorResource(R.color.white)
            setBackgroundColorResource(R.color.black)
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(this@BodyEditorFragment)
        }
        builder.build()
    }

    /**
     * Built lazily by the shared factory with this fragment passed as its owner, like the waist
     * tooltip below.
     */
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
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val bind = FragmentBodyEditorBinding.bind(
            inflater.inflate(
                R.layout.fragment_body_editor, container, false
            )
        )
        _binding = bind
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; any later read through binding throws.
        _binding = null
    }

    override fun onResume() {
        AnalyticsHelper.tagScreenName("BodyEditVC")
        super.onResume()
    }

    /**
     * Sends the ids of the applied shapes along with the super-editor and body-edit module ids.
     */
    fun trackDiscard() {
        val indexPairs = viewModel.appliedShapeIds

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
            // Reads the dark-mode value once and does not observe later changes.
            bodyEditView.setTheme(themeViewModel.darkModeState.value)
            applyButton.setOnClickListener {
                // The result bitmap is produced on the edit view's queue and handed to
                // ApplyClickedListener.
                bodyEditView.queueEvent(BodyEditResultBitmapTask(bodyEditView, ApplyClickedListener(this@BodyEditorFragment)))
            }
            cancelButton.setOnClickListener {
                // Logs the discard before onClose lets the host close the editor.
                trackDiscard()
                onClose?.invoke()
            }
            undo.setOnClickListener {
                // The deform undo is queued while the view-model step count moves at once; the
                // delay in updateButtons lets the queued undo finish first.
                bodyEditView.queueEvent(UndoDeformRunnable(bodyEditView))
                viewModel.onStepUndo()
                updateButtons()
            }
            redo.setOnClickListener {
                // Does nothing when deformWrapper is null.
                bodyEditView.queueEvent { bodyEditView.deformWrapper?.redo() }
                viewModel.onStepRedo()
                updateButtons()
            }
            (shapes.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            shapes.adapter = stateHelper
            // A tapped shape becomes the active shape and the provider's selected tool, and
            // onDeform is triggered with it.
            stateHelper.onShapeSelected = { shape ->
                viewModel.changeActiveShape(shape)
                viewModel.bodyShapeProvider.selectedTool = shape
                viewModel.bodyShapeProvider.onDeform?.invoke(shape)
            }

            bodyEditView.setOnSurfaceLifecycleListener {
                when (it) {
                    // The bitmap is loaded only once the surface exists; every other lifecycle
                    // event is ignored.
                    SurfaceLifecycleType.CREATED -> viewModel.setImageBitmap()
                    else -> {}
                }
            }
            // Collection stops with the view lifecycle, and every event, not just ContentSelected,
            // refreshes the buttons.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.eventFlow.collect {
                    if (it is BodyEditEvent.ContentSelected) onParamChanged?.invoke(it.source, it.type)
                    updateButtons()
                }
            }

            viewModel.bitmapLiveData.observe(viewLifecycleOwner, BitmapObserver(this@BodyEditorFragment)::invoke)

            viewModel.applyResultLiveData.observe(viewLifecycleOwner, SaveResultObserver(this@BodyEditorFragment)::invoke)

            viewModel.shapeMenuLiveData.observe(viewLifecycleOwner) {
                stateHelper.submitList(it)
            }
            viewModel.activeShapeLiveData.observe(viewLifecycleOwner, ShapeChangeListener(this@BodyEditorFragment)::invoke)

            // Hides or shows the tool's shape over the photo.
            hideLayers.setOnClickListener(BodyEditToggleClickListener(this@BodyEditorFragment, 0))
            // While held, the edit view fades away and shows the original image beneath it.
            showOriginal.setOnTouchListener(ShowOriginalTouchListener(this@BodyEditorFragment))

            bodyEditView.setOnViewPortChangeListener {
                // This may fire off the main thread, so it moves to the UI thread and checks
                // _binding again in case the view was destroyed in between.
                if (_binding != null) {
                    activity?.runOnUiThread {
                        _binding?.run { deformShapeView.setSurfaceRectF(bodyEditView.getImageRectF()) }
                    }
                }
            }
            deformSeekBar.setonProgressChangedListener(BodyEditorDeformListener(this@BodyEditorFragment))
            bodyEditView.setPushStepListener {
                // Each step the edit view pushes is counted in the view model, which keeps undo
                // and redo in step.
                viewModel.onStepPush()
            }
            // Touches on the photo deform it, restore it or drag the active tool's handles.
            deformShapeView.setOnTouchListener(BodyEditTouchListener(this@BodyEditorFragment))
            deformShapeView.setOnDeformShapePositionChangeListener {
                // Moving the shape resets the seek bar thumb, so a new position starts from its
                // reset value.
                binding.deformSeekBar.resetThumb()
            }
        }
    }

    fun updateButtons() {
        // Runs in the fragment's scope, not the view's, so the coroutine can outlive the view; the
        // _binding check below ends it in that case.
        lifecycleScope.launch {
            // Give the editor a moment before reading its undo/redo state
            delay(200)
            val binding = _binding ?: return@launch
            // "== true" treats a null result as false.
            val canUndo = binding!!.bodyEditView.canUndo() == true
            val deformWrapper = binding!!.bodyEditView.deformWrapper
            val canRedo = deformWrapper?.canRedo() == true
            binding!!.run {
                undo.isEnabled = canUndo
                // Disabled buttons are dimmed to 0.36 alpha; showOriginal uses the same rule from
                // canUndo, so it is dimmed when there is nothing to undo.
                undo.alpha = if (canUndo) 1f else 0.36f

                redo.isEnabled = canRedo
                redo.alpha = if (canRedo) 1f else 0.36f

                showOriginal.alpha = if (canUndo) 1f else 0.36f
            }
        }
    }
}
