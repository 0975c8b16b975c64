/*
 * Drives the photo makeup editing screen: it holds the edited bitmap and face selection in UI
 * state, runs makeup, look and clear operations through VtoManager, and sends one-shot navigation
 * and error events through a shared flow. When the view model is created, it picks the main
 * category from the saved "module" index and starts copying the processing photo store and the pro
 * flag into state. Each apply or clear call swaps the resulting bitmap into filteredPhoto.
 * onApplyClick saves that bitmap, emits the saved path as the module result and then logs
 * analytics. Failures go through runSuspendCatching at the bottom of the file, which logs them and
 * keeps coroutine cancellation working.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.getReshapeItem
import beauty.makeup.cosmo.app.data.edit.perfectEffectKey
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.data.edit.reshapeEffectKey
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuRepository
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.manager.ClearEffectBitmapCallback
import beauty.makeup.cosmo.app.manager.ClearEffectCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.BaseEditViewModel
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory.LooksCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory.MakeupCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory.SculptCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import com.renvivel.perfectlib.LookInfo
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.ReshapeEffect
import com.renvivel.perfectlib.SkuInfo
import app.error.MessageException
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import permissions.PermissionInfoHandler
import app.result.AsyncResult
import app.result.EmptyObservableValue
import app.result.Success
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhotoEditViewModel @Inject constructor(
    perfectModulesMenuRepository: PerfectModulesMenuRepository,
    renviVelDataRepository: RenviVelDataRepository,
    permissionInfoHandler: PermissionInfoHandler,
    abTestRepository: AbTestRepository,
    toolTipDataSource: ToolTipDataSource,
    private val saveImageToInternal: SaveImageToInternal,
    private val photoMakeupManager: PhotoMakeupManager,
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val processingPhotoDataSource: ProcessingPhotoStore,
    sessionTracker: SessionTracker,
    analytics: Analytics,
    json: Json
) : BaseEditViewModel<PhotoEditUiState>(
    perfectModulesMenuRepository,
    renviVelDataRepository,
    permissionInfoHandler,
    toolTipDataSource,
    abTestRepository,
    sessionTracker,
    analytics,
    json,
    PhotoEditUiState()
) {

    /**
     * The flow is created with no replay and no buffer, so an event emitted while nothing collects
     * is dropped, and emit suspends until current collectors take the value.
     */
    private val events = MutableSharedFlow<PhotoEditEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * The saved "module" value is used as an index into SeModule.entries, and a missing value
     * selects the first entry; an index outside the entries throws while the view model is being
     * built.
     */
    val module = SeModule.entries[savedStateHandle.get<Int>("module") ?: 0]

    init {

        // SCULPT maps to the RESHAPE category, and any module not listed here starts with no main
        // category selected.
        when (module) {
            SeModule.LOOKS -> selectMainCategory(MainCategory.LOOKS)
            SeModule.MAKEUP -> selectMainCategory(MainCategory.MAKEUP)
            SeModule.SCULPT -> selectMainCategory(MainCategory.RESHAPE)
            else -> selectMainCategory(MainCategory.NONE)
        }

        // Every emission of the store overwrites the input image, sampled image, size and matrix
        // in state; a null size stays null instead of becoming an IntSize.
        processingPhotoDataSource.dataStore.data.onEach {
            mutableState.update { uiState ->
                uiState.copy(
                    inputImage = it.baseImage,
                    sampledImage = it.sampledImage,
                    sampledImageSize = it.sampledImageSize?.let { size -> IntSize(size.width, size.height) },
                    matrix = it.matrix
                )
            }
        }.launchIn(viewModelScope)

        // If refreshMakeupItems throws, the error is caught here, the UnknownError event is
        // emitted after a 100 ms delay and the error is recorded.
        viewModelScope.launch {
            runSuspendCatching {
                // Each value from isPro is stored as isUserPro. The collection is launched
                // into viewModelScope, so errors it raises later are not caught by this block.
                userRepository.isPro.onEach { isUserPro ->
                    mutableState.update {
                        it.copy(isUserPro = isUserPro)
                    }
                }.launchIn(viewModelScope)

                refreshMakeupItems()
            }.exceptionOrNull()?.let { error ->
                delay(100L)
                events.emit(PhotoEditEvent.UnknownError())
                ErrorLogger.recordError(error)
            }
        }

    }

    private fun refreshMakeupItems() {
        // Takes one snapshot of PhotoMakeupManager's faces and selected face; later changes there
        // are not followed. Both values must be non-null, or the !! throws and init reports an
        // unknown error.
        val faces = photoMakeupManager.uiState.value.faceList!!.toMutableList()
        val selected = photoMakeupManager.uiState.value.selectedFace!!
        mutableState.update { state ->
            state.copy(
                faceList = Success(faces),
                selectedFace = Success(selected.faceData),
                selectedFaceIndex = selected.index,
            )
        }
    }

    /**
     * The error is kept in state, not sent as an event, so it stays there until other code
     * replaces photoEditUserError.
     */
    fun showError(message: String) {
        mutableState.update { it.copy(photoEditUserError = MessageException(message)) }
    }

    /**
     * The new bitmap replaces filteredPhoto, and the old one is recycled only after the swap so
     * state never holds a recycled bitmap. update can rerun its lambda under contention, so
     * previousBitmap ends up holding the bitmap from the attempt that was committed.
     */
    override suspend fun applyEffect(product: SkuInfo, colorName: String?, finish: String?) {
        runSuspendCatching {
            val bitmap = VtoManager.applySetting(product, colorName, finish)
            if (bitmap != null) {
                var previousBitmap: Bitmap? = null
                mutableState.update { state ->
                    previousBitmap = state.filteredPhoto.getOrNull()
                    state.copy(filteredPhoto = Success(bitmap))
                }
                previousBitmap?.recycle()
            } else showError("Apply effect error")
        }.onFailure { ErrorLogger.recordError(it) }
    }

    override suspend fun applyLook(lookInfo: LookInfo) {
        runSuspendCatching {
            val bitmap = VtoManager.applyLook(lookInfo)
            if (bitmap != null) {
                mutableState.update { it.copy(filteredPhoto = Success(bitmap)) }
                // Runs only after the look bitmap is already in state; a null bitmap skips it and
                // shows an error.
                applyLookEffects()
            } else showError("Apply look error")

        }.onFailure { ErrorLogger.recordError(it) }
    }

    override suspend fun clearAllAppliedEffect(
        newEffectList: Map<PerfectEffect, EffectCache>,
        newReshapeList: Map<ReshapeEffect, ReshapeCache>
    ) {
        // The eyeshadow lookup and products.first() run outside runSuspendCatching, so a failed
        // fetch or an empty product list throws to the caller before anything is cleared.
        var eyeShadow: AsyncResult<ProductInfo> = EmptyObservableValue
        // This yields EYESHADOW when the new effect map contains that key, and null otherwise;
        // other effects do not affect the selected products.
        val key = newEffectList.keys.firstOrNull { effect -> effect == PerfectEffect.EYESHADOW }
        if (key != null) {
            val response = renviVelDataRepository.getMakeupEffectInfo(key)
            eyeShadow = Success(response.products.first().productInfo)
        }

        runSuspendCatching {

            // Turns the applier's callback into a suspension; the coroutine waits until
            // ClearEffectCallback resumes it. With no applier, it resumes at once with null, and
            // that ends in the error path below.
            val bitmap = suspendCoroutine<Bitmap?> { continuation ->
                val applier = VtoManager.applier
                if (applier != null) applier.clearAllEffects(ClearEffectCallback(continuation))
                else continuation.resume(null)
            }

            // The returned bitmap only signals success: filteredPhoto is set to empty, not to this
            // bitmap. Lipstick and look selections are reset, a Looks category is reset to
            // LooksCategory(null), and other categories stay as they are.
            if (bitmap != null) {
                mutableState.update { state ->
                    state.copy(
                        filteredPhoto = EmptyObservableValue,
                        selectedEyeShadowProduct = eyeShadow,
                        selectedLipstickProduct = EmptyObservableValue,
                        lastSelectedLipstickColorIndex = null,
                        selectedEditMethodology = when (val category = state.selectedEditMethodology) {
                            is LooksCategory -> LooksCategory(null)
                            else -> category
                        },
                        appliedEffectCache = newEffectList,
                        appliedReshapeCache = newReshapeList,
                        selectedLook = EmptyObservableValue
                    )
                }
            } else showError("Clear effect error")
        }.onFailure { ErrorLogger.recordError(it) }
    }

    /**
     * Launches its own coroutine, so the caller returns before the effect is cleared; the bitmap
     * from the callback replaces filteredPhoto.
     */
    override fun clearEffect(effect: MakeupEffect) {
        viewModelScope.launch {
            runSuspendCatching {
                val bitmap = suspendCoroutine<Bitmap?> { continuation ->
                    val applier = VtoManager.applier
                    if (applier != null) applier.clearEffect(effect.effect, ClearEffectBitmapCallback(continuation))
                    else continuation.resume(null)
                }
                if (bitmap != null) mutableState.update { it.copy(filteredPhoto = Success(bitmap)) }
                else showError("Clear effect error")
            }.onFailure { ErrorLogger.recordError(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Wrapped so that an exception while recycling is logged rather than thrown from
        // onCleared.
        runSuspendCatching { mutableState.value.filteredPhoto.getOrNull()?.recycle() }
    }

    override fun showPaywall(source: String) {

        // Pro users never see the paywall. For others, the module id comes from the selected
        // category, and no category gives a null id.
        if (mutableState.value.isUserPro) return

        val module = when (mutableState.value.selectedEditMethodology) {
            is MakeupCategory -> SeModule.MAKEUP
            is SculptCategory -> SeModule.SCULPT
            is LooksCategory -> SeModule.LOOKS
            null -> null
        }

        viewModelScope.launch {
            events.emit(
                PhotoEditEvent.NavigateToSuperEditor(
                    source,
                    PaywallConstants.PaywallType.SW2PCL.id,
                    module?.id
                )
            )
        }
    }

    /**
     * A null bitmap means the intensity change could not be applied, so the user error is set and
     * filteredPhoto keeps its last value.
     */
    override fun onBitmapUpdated(bitmap: Bitmap?) {
        if (bitmap != null) mutableState.update { it.copy(filteredPhoto = Success(bitmap)) }
        else showError("Intensities apply error")
    }

    fun onApplyClick(seModule: SeModule?) {
        viewModelScope.launch {
            // A non-pro user is sent to the save paywall when shouldShowPaywall() returns false,
            // and nothing is saved. navigateSaveClickPaywall checks isUserPro again.
            if (!shouldShowPaywall() && !mutableState.value.isUserPro) {
                navigateSaveClickPaywall()
                return@launch
            }

            val bitmap = mutableState.value.filteredPhoto.getOrNull()
            if (bitmap == null) {
                events.emit(PhotoEditEvent.UnknownError())
                ErrorLogger.recordError(Throwable("Image cannot saved"))
                return@launch
            }

            // A null path means the bitmap could not be saved; the flow then stops with an unknown
            // error and no result event.
            val path = saveImageToInternal.saveImage(bitmap)
            if (path == null) {
                events.emit(PhotoEditEvent.UnknownError())
                ErrorLogger.recordError(Throwable("Image cannot saved"))
                return@launch
            }

            // The result always carries this view model's module from saved state; the seModule
            // argument only chooses which analytics event follows. Since emit suspends until
            // collectors receive the event, analytics are logged after that.
            events.emit(PhotoEditEvent.ModuleResultReceived(ModuleResultData(module.id, path)))

            when (seModule) {
                SeModule.MAKEUP -> {
                    // Keeps the effects that isEffectApplied accepts against the whole cache and
                    // logs their keys. The !! throws if an applied effect has no key, and nothing
                    // in this coroutine catches that.
                    val appliedEffects = state.value.appliedEffectCache
                    val items = appliedEffects
                        .filter { (effect, _) -> effect.isEffectApplied(appliedEffects) }
                        .map { (effect, _) -> effect.perfectEffectKey()!! }
                    analytics.logEventWithItems(
                        "moduleApplied",
                        "items" to items,
                        "appModule" to getAppModuleId(),
                        "module" to SeModule.MAKEUP.id
                    )
                }

                SeModule.SCULPT -> {
                    val appliedReshapes = state.value.appliedReshapeCache
                    // Same filtering for reshapes, but checked per group with isGroupApplied, and
                    // the key comes from the effect's reshape item.
                    val items = appliedReshapes
                        .filter { (effect, _) -> effect.isGroupApplied(appliedReshapes) }
                        .map { (effect, _) -> effect.getReshapeItem().reshapeEffectKey()!! }
                    analytics.logEventWithItems(
                        "moduleApplied",
                        "items" to items,
                        "appModule" to getAppModuleId(),
                        "module" to SeModule.SCULPT.id
                    )
                }

                SeModule.LOOKS -> {
                    // Unlike the other branches, this logs AppModule.SUPER_EDITOR instead of
                    // getAppModuleId(), and logs one item: the selected look's description, or
                    // null when no look is selected.
                    analytics.logEvent(
                        "moduleApplied",
                        "appModule" to AppModule.SUPER_EDITOR.id,
                        "module" to SeModule.LOOKS.id,
                        "item" to mutableState.value.selectedLook.getOrNull()?.lookInfo?.description
                    )
                }

                else -> Unit
            }
        }
    }

    private fun navigateSaveClickPaywall() {
        // Returns early for pro users. Otherwise it emits with the EditProSave source and a null
        // module id.
        if (mutableState.value.isUserPro) return
        viewModelScope.launch {
            events.emit(
                PhotoEditEvent.NavigateToSuperEditor(
                    PaywallConstants.PaywallSource.EditProSave.id,
                    PaywallConstants.PaywallType.SW2PCL.id,
                    null
                )
            )
        }
    }

    fun onLookItemClickOnPhoto(look: LookEffectInfo) {
        // Only EmptyObservableValue blocks the click, so a selected face in any other result state
        // still lets the look through.
        if (mutableState.value.selectedFace !is EmptyObservableValue) {
            onLookItemClick(look)
        }
    }

    fun onProEffectClick() {
        showPaywall(PaywallConstants.PaywallSource.EditProItem.id)
    }

    fun onCancelClick() {
        viewModelScope.launch {
            events.emit(PhotoEditEvent.NavigateToSuperEditorWithCancel)
        }
    }

    fun onMatrixChange(matrix: Matrix) {
        viewModelScope.launch {
            // The matrix is written to the data store and reaches the UI state through the
            // collection started in init. It is not set on mutableState directly.
            processingPhotoDataSource.dataStore.updateData { it.copy(matrix = matrix) }
        }
    }

    fun prepareImagesForRewarded() {
        viewModelScope.launch {
            // The rewarded prompt gets the photo as opened and the edited photo, saved as a file.
            val originalPath = mutableState.value.inputImage?.path ?: return@launch
            val filteredPath = mutableState.value.filteredPhoto.getOrNull()?.let { saveImageToInternal.saveImage(it) } ?: return@launch
            events.emit(PhotoEditEvent.DismissedEvent(originalPath, filteredPath))
        }
    }

}

/**
 * Runs [block] and wraps its outcome in a [Result], logging timeouts and ordinary exceptions.
 * Other cancellations are rethrown so coroutine cancellation keeps working.
 */
private inline fun <T> runSuspendCatching(block: () -> T): Result<T> =
    try {
        // Because the function is inline, the block may call suspend functions whenever the caller
        // is a suspend context, as applyEffect does.
        Result.success(block())
    } catch (e: TimeoutCancellationException) {
        ErrorLogger.logException(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        // Rethrown so a cancelled scope stops the coroutine instead of returning a failure.
        throw e
    } catch (e: Exception) {
        // Only Exception is caught, so Error subclasses such as OutOfMemoryError pass through to
        // the caller.
        ErrorLogger.logException(e)
        Result.failure(e)
    }
