/*
 * Backs a body-editing screen. It orders the tool menu and tutorial from a repository feed, tracks
 * which tools were applied for undo and redo, and saves the edited bitmap. The init block starts
 * three collectors in viewModelScope that keep the pro flag, the menu and tutorial order, and the
 * base image current. The injected ToolSet is shared state: its selected tool and onDeform
 * callback are set in init and reset in onCleared. One-shot signals go out on one shared flow,
 * while the menu, active tool, image and save result go out as LiveData.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.body.BodyEditMenuRepository
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.bodyeditor.tutorial.BodyTutorialData
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import app.bodyedit.tools.BodyShape
import app.bodyedit.tools.BloatTool
import app.bodyedit.tools.RestoreGizmo
import app.bodyedit.tools.ToolSet
import app.bodyedit.tools.WaistDeformer
import dagger.hilt.android.lifecycle.HiltViewModel
import result.FileSaveResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BodyEditViewModel @Inject constructor(
    processingPhotoDataSource: ProcessingPhotoStore,
    private val saveImageToInternal: SaveImageToInternal,
    private val toolTipDataSource: ToolTipDataSource,
    val bodyShapeProvider: ToolSet,
    bodyEditMenuRepository: BodyEditMenuRepository,
    val analytics: Analytics,
    userRepository: UserRepository,
) : ViewModel() {

    /**
     * imagePath and bitmap are filled by the photo store collector and stay null until it first
     * emits.
     */
    private var imagePath: String? = null
    private var bitmap: Bitmap? = null
    private var activeJob: Job? = null

    /**
     * Holds one entry per pushed step, in order. Undo pops the tail.
     */
    internal val appliedShapes = mutableListOf<BodyShape>()

    /**
     * Holds the step list as of the last push. While undo shortens appliedShapes, this keeps the
     * removed tail so redo can re-add it by index.
     */
    private val shapeHistory = mutableListOf<BodyShape>()

    val bitmapLiveData = MutableLiveData<Bitmap>()

    private val applyResultState = MutableLiveData<FileSaveResult>()

    val applyResultLiveData: LiveData<FileSaveResult> = applyResultState

    private val shapeMenuState = MutableLiveData<List<BodyShape>>()

    val shapeMenuLiveData: LiveData<List<BodyShape>> = shapeMenuState

    /**
     * Property initializers run before init, so this starts with whatever tool the ToolSet had
     * selected before init resets it to tools[0].
     */
    private val activeShapeState = MutableLiveData(bodyShapeProvider.selectedTool)

    val activeShapeLiveData: LiveData<BodyShape> = activeShapeState

    /**
     * Carries every BodyEditEvent, not only undo and redo. With no replay, an event emitted while
     * nothing collects is dropped.
     */
    private val undoRedoEvents = MutableSharedFlow<BodyEditEvent>()

    val eventFlow: SharedFlow<BodyEditEvent> = undoRedoEvents.asSharedFlow()

    /**
     * Stays false until userRepository.isPro first emits.
     */
    internal var proUnlocked: Boolean = false

    /**
     * A tool used several times is reported once. The first entry is the step of the untouched
     * image, pushed before the first deform, so it is left out.
     */
    val appliedShapeIds: Set<String>
        get() = appliedShapes.drop(1).map { it.id }.toSet()

    init {
        userRepository.isPro.onEach { isProUnlocked ->
            proUnlocked = isProUnlocked
        }.launchIn(viewModelScope)

        // Each menu emission rebuilds the order. For example, with tools A, B, C and a menu
        // listing C then A, the result is C, A, B. C and A take their proType from the menu, and B
        // keeps its own. Menu ids with no matching tool are skipped.
        bodyEditMenuRepository.menuItems()
            .onEach { accessShapes ->
                val shapes = bodyShapeProvider.tools.associateBy { it.id }.toMutableMap()

                val sortedShapes = mutableListOf<BodyShape>()

                accessShapes.forEach { accessItem ->
                    val shape = shapes.get(accessItem.id)

                    shape?.let {
                        // Removing the match leaves only unlisted tools in the map to append
                        // afterwards. A repeated menu id finds nothing the second time, so each
                        // tool appears once.
                        shapes.remove(accessItem.id)
                    }

                    shape?.proType = ProType.fromId(accessItem.access)

                    shape?.let {
                        sortedShapes.add(shape)
                    }
                }

                shapes.values.forEach {
                    sortedShapes.add(it)
                }
                shapeMenuState.value = sortedShapes

                // Tutorial steps follow the menu order; unmatched steps go last
                var steps = BodyTutorialData.defaultSteps
                // If building the order throws, steps stays as the defaults.
                try {
                    val tutorialSteps =
                        BodyTutorialData.defaultSteps.associateBy { it.type }.toMutableMap()

                    // The map keeps the insertion order of defaultSteps, so leftover steps keep
                    // their relative order. If several default steps share a type, associateBy
                    // keeps only the last one.
                    val sortedSteps = sortedShapes.mapNotNull { shape ->
                        val step = tutorialSteps[shape.id]
                        step?.let {
                            tutorialSteps.remove(shape.id)
                        }
                        return@mapNotNull step
                    }

                    steps = sortedSteps + tutorialSteps.values
                } catch (e: Exception) {

                }

                // Stored on a shared object rather than in this ViewModel's state.
                BodyTutorialData.steps = steps


            }
            .launchIn(viewModelScope)
        // tools must be non-empty, or indexing throws here.
        bodyShapeProvider.selectedTool = bodyShapeProvider.tools[0]
        // The callback captures this ViewModel, which is why onCleared sets it back to null.
        bodyShapeProvider.onDeform = { shape ->
            activeShapeState.value = shape
        }

        processingPhotoDataSource.dataStore.data.onEach {
            // baseImage must be non-null, or the !! throws inside the collector.
            imagePath = it.baseImage!!.absolutePath
            bitmap = BitmapFactory.decodeFile(imagePath)
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the launched Job. Pro users get no event.
     */
    fun navigatePaywallFromFirstProItemClick() = viewModelScope.launch {
        if (proUnlocked) return@launch
        undoRedoEvents.emit(
            BodyEditEvent.ContentSelected(
                PaywallConstants.PaywallSource.EditProItem.id, PaywallConstants.PaywallType.SW2PCL_B.id
            )
        )
    }

    /**
     * Records the selected tool as a new step and resets the redo history to match, so a push
     * after undo discards the undone steps. For example, applied [A,B,C] followed by two undos
     * leaves [A]. Pushing D then makes both lists [A,D].
     */
    fun onStepPush() {
        val activeShape = bodyShapeProvider.selectedTool
        appliedShapes.add(activeShape)

        shapeHistory.clear()
        shapeHistory.addAll(appliedShapes)
        viewModelScope.launch {
            // Emits a copy, so later changes to appliedShapes do not reach collectors.
            undoRedoEvents.emit(BodyEditEvent.UsedToolsChanged(ArrayList(appliedShapes)))
        }
    }

    /**
     * Returns the shared ToolSet to the first tool, with no callback and nothing selected, so the
     * next user of it starts from defaults.
     */
    override fun onCleared() {
        super.onCleared()
        activeJob?.cancel()
        bodyShapeProvider.selectedTool = bodyShapeProvider.tools[0]
        bodyShapeProvider.onDeform = null
        bodyShapeProvider.tools.map { it.isSelected = false }
    }

    fun setImageBitmap() {
        viewModelScope.launch {
            bitmapLiveData.value = bitmap ?: BitmapFactory.decodeFile(imagePath)
        }
    }

    /**
     * Shows each tool's tooltip once. The first bloat selection emits the slider tooltip, and the
     * first waist selection emits BodyShapeSelected. Later selections and other tools emit
     * nothing.
     */
    fun changeActiveShape(bodyShape: BodyShape) {
        viewModelScope.launch {
            when (bodyShape) {
                is BloatTool -> {
                    // first() reads the current stored flag. The flag is set only after the event
                    // is emitted.
                    if (toolTipDataSource.bloatTooltipDisplayed.first() == true) return@launch else {
                        undoRedoEvents.emit(BodyEditEvent.DisplaySliderTooltip)
                        toolTipDataSource.setBloatTooltipAsDisplayed()
                    }
                }
                is RestoreGizmo -> {}
                is WaistDeformer -> {
                    if (toolTipDataSource.waistTooltipDisplayed.first() == true) return@launch else {
                        undoRedoEvents.emit(BodyEditEvent.BodyShapeSelected(bodyShape))
                        toolTipDataSource.setWaistTooltipAsDisplayed()
                    }
                }
            }
        }
    }

    fun displayUndoRedoToast(shape: BodyShape, action: UndoRedoAction) {
        viewModelScope.launch {
            undoRedoEvents.emit(BodyEditEvent.UndoRedoPerformed(shape, action))
        }
    }

    /**
     * Undo drops the last applied tool and redo restores it from shapeHistory; both then announce
     * the current list.
     */
    fun onStepUndo() {
        // Undo on an empty list changes nothing but still emits the list.
        if (appliedShapes.isNotEmpty()) appliedShapes.removeAt(appliedShapes.lastIndex)
        viewModelScope.launch {
            undoRedoEvents.emit(BodyEditEvent.UsedToolsChanged(ArrayList(appliedShapes)))
        }
    }

    fun onStepRedo() {
        // For example, with applied [A] and history [A,B,C], redo adds history[1], which is B.
        // Once the sizes match, redo does nothing but still emits.
        if (appliedShapes.size < shapeHistory.size) appliedShapes.add(shapeHistory[appliedShapes.size])
        viewModelScope.launch {
            undoRedoEvents.emit(BodyEditEvent.UsedToolsChanged(ArrayList(appliedShapes)))
        }
    }

    /**
     * Saves off the caller's bitmap. Analytics are logged only on success, with the tool ids as
     * they stand when the save finishes.
     */
    fun onApplyClick(bitmap: Bitmap) {
        viewModelScope.launch {
            val file = saveImageToInternal.saveImage(bitmap)
            if (file != null) {
                applyResultState.value = FileSaveResult.Success(file)
                analytics.logEvent(
                    "moduleApplied",
                    "items" to appliedShapeIds,
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.BODYEDIT.id
                )
            } else {
                // On failure, the throwable is logged and an Error result is posted for the
                // screen.
                ErrorLogger.logThrowable(Throwable("Image cannot saved on body editor"))
                applyResultState.value =
                    FileSaveResult.Error(exception = IllegalStateException("Image cannot save in internal storage"))
            }
        }
    }

    /**
     * Unlike navigatePaywallFromFirstProItemClick, this emits whether or not proUnlocked is set.
     */
    fun navigateSaveClickPaywall() {
        viewModelScope.launch {
            undoRedoEvents.emit(
                BodyEditEvent.ContentSelected(
                    PaywallConstants.PaywallSource.EditProSave.id, PaywallConstants.PaywallType.SW2PCL_B.id
                )
            )
        }
    }
}
