/*
 * Drives photo editing for a single picture whose path comes from the saved state. On creation it
 * picks a render size from the user's subscription and high-resolution setting, renders the photo
 * and stores it as the original bitmap. It then creates a PhotoMakeup, initializes VtoManager with
 * it and detects faces on the rendered bitmap; this order matters because photoBitmap and
 * photoMakeup are lateinit and read in those later steps. Look, effect, intensity and clear
 * operations go through VtoManager and write the returned bitmap into filteredBitmap, while
 * failures become an error in the UI state or are logged and reported. One-off navigation is sent
 * to the screen through eventsFlow.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.proitems.ProItemsRepository
import beauty.makeup.cosmo.app.data.rewarded.RewardedAdDataSource
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.BaseEditViewModel
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectEntry
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeEffectEntry
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.FileUtils
import com.renvivel.perfectlib.FaceData
import com.renvivel.perfectlib.LookInfo
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.PhotoMakeup
import com.renvivel.perfectlib.ReshapeEffect
import com.renvivel.perfectlib.SkuInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import effects.MakeupEffect
import imaging.BitmapRenderer
import loading.Idle
import loading.Loadable
import loading.Loaded
import beauty.makeup.cosmo.app.core.ErrorLogger
import messages.MessageError
import messages.MessageNone
import messages.ShowErrorMessage
import serialization.JsonFormat
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Requires a "photoPath" string in the saved state; the `!!` throws when it is absent, so the
 * ViewModel cannot be built without it.
 */
@HiltViewModel
class PhotoEditViewModel @Inject constructor(
    private val rewardedAdDataSource: RewardedAdDataSource,
    renviVelDataRepository: RenviVelDataRepository,
    proItemsRepository: ProItemsRepository,
    toolTipDataSource: ToolTipDataSource,
    private val bitmapCache: BitmapCache,
    savedStateHandle: SavedStateHandle,
    userRepository: UserRepository,
    sessionTracker: SessionTracker,
    analytics: Analytics,
    json: JsonFormat,
) : BaseEditViewModel<PhotoEditUiState>(
    renviVelDataRepository = renviVelDataRepository,
    toolTipDataSource = toolTipDataSource,
    proItemsRepository = proItemsRepository,
    sessionTracker = sessionTracker,
    analytics = analytics,
    json = json,
    uiStateFlow = PhotoEditUiState(
        photoPath = savedStateHandle.get<String>("photoPath")!!
    )
) {
    /**
     * Starts true and becomes false once PhotoMakeup has been created; detectFaces ignores results
     * while it is true, and the release callback in onCleared sets it back to true.
     */
    private var isReady = true
    /**
     * The stored int is used as an index into MainCategory.values(), so it must be in range; a
     * missing value falls back to index 0.
     */
    private val mainCategory =
        MainCategory.values()[savedStateHandle.get<Int>("mainCategory") ?: 0]

    /**
     * A shared flow with no replay, so an event emitted while nothing is collecting is not kept
     * for a later collector.
     */
    private val events = MutableSharedFlow<PhotoEditEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Assigned only in the PhotoMakeup create callback; reading it earlier throws
     * UninitializedPropertyAccessException, which is why onCleared checks isInitialized first.
     */
    private lateinit var photoMakeup: PhotoMakeup
    /**
     * Assigned in init after rendering, and read by initVtoManager, which can only run after init
     * has set it.
     */
    private lateinit var photoBitmap: Bitmap

    /**
     * A null bitmap from VtoManager is treated as a failure and shown through showError. A
     * non-null bitmap replaces filteredBitmap and then triggers onEffectsChanged.
     */
    private suspend fun applyLookInternal(lookInfo: LookInfo) {
        val error = try {
            val bitmap = VtoManager.applyLook(lookInfo)

            bitmap?.let {
                getUiStateFlow().update { state ->
                    state.copy(
                        filteredBitmap = Loaded(it)
                    )
                }

                onEffectsChanged()
            } ?: run {
                showError("Apply look error")
            }
            null
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logError(e)
            e
        } catch (e: CancellationException) {
            // Ordinary cancellation is rethrown so the calling coroutine still stops.
            throw e
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            e
        }
        // Reporting happens after the try, so a failure is logged once inside the catch and
        // reported once here.
        error?.let { ErrorLogger.reportError(it) }
    }

    fun resetState() {
        getUiStateFlow().update { photoEditUiState ->
            photoEditUiState.copy(
                error = null
            )
        }
    }

    /**
     * Results are only handled while isReady is false, i.e. after PhotoMakeup creation. No faces
     * clears the error state. Exactly one face is selected automatically by setting it on
     * PhotoMakeup and filling both faceListState and faceData. Two or more faces fill only
     * faceListState, leaving the choice to a later setFace call.
     */
    fun detectFaces(bitmap: Bitmap) {
        photoMakeup.detectFace(bitmap, object : PhotoMakeup.DetectFaceCallback {
            override fun onSuccess(faceList: MutableList<FaceData>?) {
                val error = try {
                    if (!isReady) {
                        if (faceList.isNullOrEmpty()) {
                            clearError()
                        } else {
                            if (faceList.size == 1 && !isReady) {
                                val faceData = faceList.first()
                                photoMakeup.setFace(faceData)
                                getUiStateFlow().update { photoEditUiState ->
                                    photoEditUiState.copy(
                                        faceListState = Loaded(faceList),
                                        faceData = Loaded(faceData)
                                    )
                                }
                            } else getUiStateFlow().update { photoEditUiState ->
                                photoEditUiState.copy(
                                    faceListState = Loaded(faceList)
                                )
                            }
                        }
                    }
                    null
                } catch (e: TimeoutCancellationException) {
                    ErrorLogger.logError(e)
                    e
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    e
                }
                error?.let { ErrorLogger.reportError(it) }
            }

            // A detection failure is not surfaced and only resets the error to MessageNone.
            override fun onFailure(throwable: Throwable) {
                clearError()
            }
        })
    }

    /**
     * Does nothing unless isEnabled() is true. A success callback with a null instance is handled
     * the same way as a failure.
     */
    fun initPhotoMakeup() {
        if (isEnabled()) {
            PhotoMakeup.create(object : PhotoMakeup.CreateCallback {
                override fun onSuccess(photoMakeup: PhotoMakeup?) {
                    photoMakeup?.let {
                        // Clearing isReady before initVtoManager lets the face detection it starts
                        // act on its results.
                        isReady = false
                        this@PhotoEditViewModel.photoMakeup = it
                        initVtoManager()
                    } ?: run {
                        showThrowableError("Init photo makeup fail")
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    showThrowableError("Init photo makeup fail", throwable)
                }
            })
        }
    }

    /**
     * Ignored while the state is loading; the event is emitted from a coroutine because emit
     * suspends.
     */
    fun navigateSaveClickPaywall() {
        if (getUiStateFlow().value.isLoading()) return

        viewModelScope.launch {
            events.emit(
                PhotoEditEvent.NavigatePaywall(
                    showedFrom = PaywallConstants.PaywallSource.EditProSave.id,
                    type = PaywallConstants.PaywallType.CL2PCL.id
                )
            )
        }
    }

    /**
     * Sets a plain MessageError, while showThrowableError builds a ShowErrorMessage that can also
     * carry the cause.
     */
    fun showError(message: String) {
        getUiStateFlow().update { photoEditUiState ->
            photoEditUiState.copy(
                error = MessageError(message)
            )
        }
    }

    /**
     * Needs photoMakeup to be initialized. This is the path used when detection found several
     * faces and one has to be chosen.
     */
    fun setFace(faceData: FaceData) {
        photoMakeup.setFace(faceData) // use this face data to apply
        getUiStateFlow().update { photoEditUiState ->
            photoEditUiState.copy(
                faceData = Loaded(faceData)
            )
        }
    }

    fun showThrowableError(message: String, throwable: Throwable? = null) {
        getUiStateFlow().update { photoEditUiState ->
            photoEditUiState.copy(
                error = ShowErrorMessage(
                    title = message,
                    throwable = throwable
                )
            )
        }
    }

    /**
     * Same guard and paywall type as navigateSaveClickPaywall; only the source id differs, marking
     * a pro item instead of a save.
     */
    override fun navigateToPaywall() {
        if (getUiStateFlow().value.isLoading()) return

        viewModelScope.launch {
            events.emit(
                PhotoEditEvent.NavigatePaywall(
                    showedFrom = PaywallConstants.PaywallSource.EditProItem.id,
                    type = PaywallConstants.PaywallType.CL2PCL.id
                )
            )
        }
    }

    fun clearError() {
        getUiStateFlow().update { photoEditUiState ->
            photoEditUiState.copy(
                error = MessageNone
            )
        }
    }

    /**
     * Releases native resources and recycles both bitmaps; the cleanup is wrapped in a try so that
     * a failure is logged rather than thrown from onCleared.
     */
    override fun onCleared() {
        super.onCleared()

        try {
            // Skipped when PhotoMakeup was never created, for example when rendering failed or
            // isEnabled() was false.
            if (::photoMakeup.isInitialized) photoMakeup.release {
                isReady = true
            }
            VtoManager.release()
            val uiState = getUiStateFlow().value
            uiState.originalBitmap.value?.recycle()
            uiState.filteredBitmap.value?.recycle()
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override suspend fun applyEffect(
        skuInfo: SkuInfo,
        paletteGuid: String,
        patternGuid: String,
    ) {
        val error = try {
            // On success the new bitmap replaces filteredBitmap and the previous one is recycled;
            // a null result only shows an error and leaves the state unchanged.
            val bitmap = VtoManager.applyEffect(skuInfo, paletteGuid, patternGuid)
            if (bitmap != null) {
                var currentFilteredBitmap: Bitmap? = null
                // The old bitmap is captured inside the update lambda, so it is the one that was
                // actually replaced. It is recycled only after the state no longer refers to it.
                getUiStateFlow().update { photoEditUiState ->
                    currentFilteredBitmap =
                        photoEditUiState.filteredBitmap.value // Store current filteredBitmap
                    photoEditUiState.copy(
                        filteredBitmap = Loaded(bitmap)
                    )
                }
                // Recycle the old bitmap (current filteredBitmap)
                currentFilteredBitmap?.recycle()
            } else {
                showError("Apply effect error")
            }
            null
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logError(e)
            e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            e
        }
        error?.let { ErrorLogger.reportError(it) }
    }

    /**
     * The eyeshadow reset runs before the try, so an exception from clearMakeupEffect, or from
     * first() on an empty effects list, reaches the caller. Without an EYESHADOW key,
     * eyeshadowState is reset to Idle.
     */
    override suspend fun clearAllAppliedEffects(
        updatedCache: Map<PerfectEffect, MakeupEffectEntry>,
        updatedReshapeCache: Map<ReshapeEffect, ReshapeEffectEntry>
    ) {
        var eyeshadowStateLoadable: Loadable<Int?> = Idle

        val eyeshadowEffect = updatedCache.keys.firstOrNull { makeupEffect ->
            makeupEffect == PerfectEffect.EYESHADOW
        }
        eyeshadowEffect?.let { perfectEffect ->
            val makeupEffectResult = clearMakeupEffect(perfectEffect)
            // Keeps the selected index of the first entry in the cleared eyeshadow result, so the
            // UI state records which eyeshadow option is selected after clearing.
            eyeshadowStateLoadable = Loaded(makeupEffectResult.effects.first().selectedIndex)
        }

        val error = try {
            // The returned bitmap is used only as a success signal: on success filteredBitmap goes
            // back to Idle along with the look, face shape and none states, and both caches take
            // the passed-in maps.
            val bitmap = VtoManager.clearAllEffects()
            bitmap?.let {
                getUiStateFlow().update { photoEditUiState ->
                    photoEditUiState.copy(
                        noneState = Idle,
                        selectedLook = null,
                        eyeshadowState = eyeshadowStateLoadable,
                        effectState = photoEditUiState.effectState?.reset(),
                        makeupEffectCache = updatedCache,
                        reshapeEffectCache = updatedReshapeCache,
                        filteredBitmap = Idle,
                        faceShapeState = Idle
                    )
                }
            } ?: run {
                showError("Clear effect error")
            }
            null
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logError(e)
            e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            e
        }
        error?.let { ErrorLogger.reportError(it) }
    }

    /**
     * Not a suspend function, so the work runs in viewModelScope. A non-null result replaces
     * filteredBitmap, and a null result shows an error.
     */
    override fun clearEffect(effect: MakeupEffect) {
        viewModelScope.launch {
            val error = try {
                val bitmap = VtoManager.clearEffect(effect)
                bitmap?.let {
                    getUiStateFlow().update { photoEditUiState ->
                        photoEditUiState.copy(
                            filteredBitmap = Loaded(bitmap)
                        )
                    }
                } ?: run {
                    showError("Clear effect error")
                }
                null
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logError(e)
                e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                e
            }
            error?.let { ErrorLogger.reportError(it) }
        }
    }

    override suspend fun applyLook(look: LookInfo) {
        applyLookInternal(look)
    }

    /**
     * Receives a bitmap already computed elsewhere; a null bitmap is treated as a failed apply.
     */
    override fun applyIntensities(bitmap: Bitmap?) {
        bitmap?.let {
            getUiStateFlow().update { photoEditUiState ->
                photoEditUiState.copy(
                    filteredBitmap = Loaded(it)
                )
            }
        } ?: run {
            showError("Intensities apply error")
        }
    }

    /**
     * Initialization and face detection run in sequence inside a single coroutine, so detection
     * starts only after VtoManager.initialize returns. Any exception becomes a ShowErrorMessage
     * carrying the cause.
     */
    fun initVtoManager() {
        viewModelScope.launch {
            try {
                VtoManager.initialize(photoMakeup)
                detectFaces(bitmap = photoBitmap)
            } catch (error: Exception) {
                showThrowableError("Init vto manager fail", error)
            }
        }
    }

    init {
        // NONE, the category also reached through the default index, means no category is
        // preselected.
        if (mainCategory != MainCategory.NONE) setMainCategory(mainCategory)

        viewModelScope.launch {
            val proSubscribed = userRepository.subscribedFlow().first()
            // Read as a nullable flag, hence the `== true` comparison below.
            val checkPhotoSavedInHoDTO = userRepository.highResolutionFlow().first()

            // Example: subscribed with the flag true gives 2400; subscribed with the flag false or
            // null gives 1200, and so does not subscribed.
            val photoSize = if (proSubscribed && checkPhotoSavedInHoDTO == true)
                2400
            else
                1200

            val error = try {
                // The rendered bitmap becomes both photoBitmap and the original shown in the UI,
                // and it is the input for face detection later.
                photoBitmap = BitmapRenderer.render(
                    FileUtils.fromPath(uiState.value.photoPath), photoSize
                )

                getUiStateFlow().update {
                    it.copy(
                        originalBitmap = Loaded(photoBitmap)
                    )
                }

                // Keeps collecting for the lifetime of the ViewModel, copying each subscription
                // value straight into needPaywall.
                userRepository.subscribedFlow().onEach { isSubscribed ->
                    getUiStateFlow().update { state ->
                        state.copy(
                            needPaywall = isSubscribed,
                        )
                    }
                }.launchIn(this@PhotoEditViewModel.viewModelScope)

                // Must follow the assignment of photoBitmap, since the chain it starts ends with
                // detectFaces(photoBitmap).
                initPhotoMakeup()
                null
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logError(e)
                e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                e
            }

            // A failed setup closes the screen: after a 100 ms wait in a separate coroutine a
            // Dismiss event is emitted, and then the error is reported.
            error?.let {
                viewModelScope.launch {
                    delay(100L)
                    events.emit(PhotoEditEvent.Dismiss())
                    ErrorLogger.reportError(it)
                }
            }
        }
    }

    /**
     * Returns the launched Job. After a 400 ms wait it acts only if a rewarded ad can be shown and
     * nothing is loading.
     */
    fun prepareImagesForRewarded() = viewModelScope.launch {
        delay(400L)

        if (rewardedAdDataSource.canShowRewardedAd()
            && !getUiStateFlow().value.isLoading()
        ) {
            try {
                val currentState = getUiStateFlow().value

                // Loading is checked again right before saving, because the state can change
                // during the delay and the ad check.
                if (currentState.originalBitmap is Loaded && currentState.filteredBitmap is Loaded
                    && !getUiStateFlow().value.isLoading()
                ) {

                    // Only the filtered bitmap is written out; the original is passed on by its
                    // existing photo path.
                    val filteredArg = bitmapCache.saveToFile(
                        currentState.filteredBitmap.value
                    )

                    events.emit(
                        PhotoEditEvent.DismissedEvent(
                            originalPath = getUiStateFlow().value.photoPath,
                            filteredPath = filteredArg.path
                        )
                    )
                }
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logError(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    /**
     * Returns the launched Job. onSaveStart runs first so that isSaving() reflects it; when
     * isSaving() is false and nothing is loading, the click leads to the save paywall instead of
     * saving.
     */
    fun saveImageClick() = viewModelScope.launch {
        onSaveStart()

        if (!isSaving() && !getUiStateFlow().value.isLoading()) {
            viewModelScope.launch {
                navigateSaveClickPaywall()
            }
            return@launch
        }

        try {
            val currentState = getUiStateFlow().value

            val originalArg = currentState.photoPath
            // Both bitmaps must be loaded. Otherwise the screen is dismissed and a Throwable is
            // reported instead of opening the saved result.
            if (currentState.originalBitmap is Loaded && currentState.filteredBitmap is Loaded) {

                val filteredArg = bitmapCache.saveToFile(
                        currentState.filteredBitmap.value
                    )

                events.emit(
                    PhotoEditEvent.OpenSaved(
                        originalPath = originalArg,
                        filteredPath = filteredArg.path
                    )
                )
            } else {
                events.emit(PhotoEditEvent.Dismiss())
                ErrorLogger.reportError(Throwable("Image cannot saved"))
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
