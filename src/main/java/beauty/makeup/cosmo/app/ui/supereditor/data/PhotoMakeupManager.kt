/*
 * Owns a single PhotoMakeup session for one bitmap and publishes its progress through a state flow
 * that screens observe. initPhotoMakeup creates the session and starts a VtoApplier in the
 * background. It then runs face detection and either selects a face itself or asks the user to
 * choose, ending in an edit, face selection or no-face error state. selectFace pushes a chosen
 * face into the session, while reset and resetWithNewFace release the current session and
 * initialize again with reInit set so the earlier face choice carries over. Library calls run on
 * the main dispatcher, and callbacks are bridged to suspending calls with suspendCoroutine.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import android.graphics.Bitmap
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.isStandardModule
import beauty.makeup.cosmo.app.manager.VtoApplierSkinSmoothCreateCallback
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterError
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterProgressState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import com.renvivel.perfectlib.FaceData
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.PhotoMakeup
import com.renvivel.perfectlib.VtoApplier
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Singleton manager for PhotoMakeup state (initialization, face detection, face selection, Vto).
 * It encapsulates the lifecycle of the PhotoMakeup API and also holds a live reference to it.
 */
@Singleton
class PhotoMakeupManager @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val analytics: Analytics,
) {
    /**
     * Mutable state shared by every method here. Each change goes through update, which reapplies
     * the copy lambda atomically against the latest value, so concurrent callbacks do not
     * overwrite one another's fields.
     */
    internal val stateFlow = MutableStateFlow(PhotoMakeupUiState())
    /**
     * Read-only view handed to observers; writes go through stateFlow.
     */
    val uiState = stateFlow.asStateFlow()

    /**
     * Reads the current snapshot each time it is accessed. During initPhotoMakeup it therefore
     * returns the face kept from before when reInit is true, and null otherwise.
     */
    val selectedFace: SelectableFace?
        get() = uiState.value.selectedFace

    /**
     * Assigned only when PhotoMakeup.create succeeds. selectFace, release and the reset methods
     * act on whichever session it holds, and when it is null they fall back to logging or to
     * completing at once.
     */
    internal var photoMakeup: PhotoMakeup? = null
    /**
     * Written at the start of every initPhotoMakeup call with the wall-clock time in milliseconds.
     */
    internal var lastInitTime = 0L

    /**
     * With a live session, onReleased is handed to PhotoMakeupReleaseCallback together with this
     * manager. With no session, onReleased runs immediately on the calling thread.
     */
    fun release(onReleased: () -> Unit) {
        photoMakeup?.let { photoMakeup ->
            photoMakeup.release(PhotoMakeupReleaseCallback(this, onReleased))
        } ?: onReleased()
    }

    /**
     * Applies a face to the session on the main dispatcher. Only when setFace returns true does
     * the screen move to EditState with that face recorded; a false result or a missing session
     * leaves the state unchanged and logs an error. Every non-cancellation branch resumes the
     * continuation, so the caller is not left suspended.
     */
    suspend fun selectFace(face: SelectableFace) {
        withContext(mainDispatcher) {
            suspendCoroutine<Unit> { cont ->
                try {
                    // Null when no session exists, which falls into the else branch below, the
                    // same as a rejected face.
                    val result = photoMakeup?.setFace(face.faceData)
                    if (result == true) {
                        stateFlow.update { currentState ->
                            currentState.copy(
                                state = AiPhotoEditUiState.ProcessState.EditState,
                                selectedFace = face
                            )
                        }
                    } else {
                        ErrorLogger.logThrowable(IllegalStateException("Face cannot set"))
                    }
                    cont.resume(Unit)
                } catch (t: TimeoutCancellationException) {
                    // TimeoutCancellationException is a subclass of CancellationException. It must
                    // be caught first so it is logged and swallowed rather than rethrown by the
                    // next clause.
                    ErrorLogger.logException(t)
                    cont.resume(Unit)
                } catch (t: CancellationException) {
                    // Other cancellations propagate, so a cancelled caller stops instead of
                    // resuming normally.
                    throw t
                } catch (t: Exception) {
                    ErrorLogger.logException(t)
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * Starts a new session for bitmap and suspends until detection and any automatic face choice
     * finish. reInit keeps the previously selected face for matching and suppresses the face-count
     * analytics event. module decides which state a failure lands in. A non-standard
     * deeplinkSeModule makes a multi-face photo pick the first face instead of prompting.
     */
    suspend fun initPhotoMakeup(
        bitmap: Bitmap,
        reInit: Boolean = false,
        module: AppModule,
        deeplinkSeModule: SeModule? = null
    ) {
        withContext(mainDispatcher) {
            @Suppress("KotlinConstantConditions")
            lastInitTime = System.currentTimeMillis()
            // Shows analysis progress and clears the old face list up front, so observers do not
            // see faces from the previous bitmap while detection runs.
            stateFlow.update { currentState ->
                currentState.copy(
                    state = AiFilterProgressState.Analyzing,
                    faceList = null,
                    selectedFace = if (reInit) selectedFace else null
                )
            }
            suspendCoroutine<Unit> { cont ->
                if (PerfectLib.getState() == PerfectLib.State.INITIALIZED) {
                    PhotoMakeup.create(bitmap, object : PhotoMakeup.CreateCallback {
                        override fun onFailure(error: Throwable?) {
                            ErrorLogger.logThrowable(IllegalStateException("Init photo makeup fail"))
                            ErrorLogger.logThrowable(error)
                            // The outcome of a failed create depends on module; applyModuleState
                            // picks the resulting state.
                            applyModuleState(module, reInit)
                            cont.resume(Unit)
                        }

                        override fun onSuccess(photoMakeup: PhotoMakeup?) {
                            if (photoMakeup != null) {
                                // Stored before detection starts so that selectFace, called from
                                // the detection callbacks, can reach the session.
                                this@PhotoMakeupManager.photoMakeup = photoMakeup
                                // VtoApplier creation runs in its own coroutine alongside face
                                // detection. initPhotoMakeup does not wait for it, and its
                                // failures are only logged.
                                applicationScope.launch {
                                    try {
                                        suspendCoroutine<VtoApplier> { cont ->
                                            VtoApplier.create(photoMakeup,
                                                VtoApplierSkinSmoothCreateCallback(photoMakeup, cont))
                                        }
                                    } catch (t: TimeoutCancellationException) {
                                        ErrorLogger.logException(t)
                                        ErrorLogger.logThrowable(t)
                                    } catch (t: CancellationException) {
                                        throw t
                                    } catch (t: Exception) {
                                        ErrorLogger.logException(t)
                                        ErrorLogger.logThrowable(t)
                                    }
                                }
                                // Detection runs in a second coroutine whose inner continuation
                                // shadows the outer cont. The outer one is resumed at the end of
                                // this block, after the inner one has been resumed on a detection
                                // path.
                                applicationScope.launch {
                                    withContext(mainDispatcher) {
                                        suspendCoroutine<Unit> { cont ->
                                            try {
                                                photoMakeup.detectFace(object :
                                                    PhotoMakeup.DetectFaceCallback {
                                                    override fun onFailure(error: Throwable?) {
                                                        // The analytics event counts faces only on a first
                                                        // initialization, so resets do not log the same
                                                        // photo again.
                                                        if(!reInit) trackFaceCount(0)
                                                        ErrorLogger.logThrowable(error)
                                                        applyModuleState(module, reInit)
                                                        cont.resume(Unit)
                                                    }

                                                    override fun onSuccess(faces: List<FaceData>?) {
                                                        // A null list is handled like an empty one: zero
                                                        // faces are tracked and the module failure state is
                                                        // applied.
                                                        if (!faces.isNullOrEmpty()) {
                                                            if(!reInit) trackFaceCount(faces.size)
                                                            // Each face is tagged with its position in the
                                                            // detector's list, so index 0 is the detector's
                                                            // first face.
                                                            val selectableFaces = faces.mapIndexed { index, faceData ->
                                                                SelectableFace(faceData, index)
                                                            }

                                                            stateFlow.update { currentState ->
                                                                currentState.copy(
                                                                    faceList = selectableFaces
                                                                )
                                                            }

                                                            // A single face is selected automatically. The inner
                                                            // continuation is resumed only after selectFace
                                                            // returns, so initPhotoMakeup does not finish before
                                                            // the EditState update.
                                                            if (faces.size == 1 && photoMakeup != null) {
                                                                applicationScope.launch {
                                                                    selectFace(
                                                                        SelectableFace(
                                                                            faces.first(),
                                                                            0
                                                                        )
                                                                    )
                                                                    cont.resume(Unit)
                                                                }
                                                            } else {
                                                                // On re-initialization the earlier choice is matched
                                                                // by geometry: a new face is picked if its rectangle
                                                                // contains the centre of the old one. For example,
                                                                // an old rect from (100,100) to (200,200) has centre
                                                                // (150,150), which a new rect from (90,80) to
                                                                // (210,220) contains, so that face is reselected.
                                                                // The first match in list order wins.
                                                                val previouslySelectedFaceRect =
                                                                    selectedFace?.faceData?.faceRect

                                                                val faceWeSelectedOrNull: SelectableFace? =
                                                                    if (previouslySelectedFaceRect != null)
                                                                        selectableFaces.firstOrNull {
                                                                            it.faceData.faceRect.contains(
                                                                                previouslySelectedFaceRect.centerX(),
                                                                                previouslySelectedFaceRect.centerY()
                                                                            )
                                                                        }
                                                                    else
                                                                        null

                                                                if (faceWeSelectedOrNull != null) {
                                                                    applicationScope.launch {
                                                                        selectFace(
                                                                            faceWeSelectedOrNull
                                                                        )
                                                                        cont.resume(Unit)
                                                                    }
                                                                } else {
                                                                    // When nothing matches, no deeplink module or a
                                                                    // standard one leaves the choice to the user in
                                                                    // FaceSelectionState. A non-standard deeplink module
                                                                    // gets the first detected face without a prompt.
                                                                    if (
                                                                        deeplinkSeModule == null ||
                                                                        deeplinkSeModule.isStandardModule()
                                                                    ) {
                                                                        stateFlow.update { currentState ->
                                                                            currentState.copy(
                                                                                state = AiPhotoEditUiState.ProcessState.FaceSelectionState
                                                                            )
                                                                        }
                                                                        cont.resume(Unit)
                                                                    } else {
                                                                        applicationScope.launch {
                                                                            selectFace(
                                                                                SelectableFace(
                                                                                    faces.first(),
                                                                                    0
                                                                                )
                                                                            )
                                                                            cont.resume(Unit)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            if(!reInit) trackFaceCount(0)
                                                            applyModuleState(module, reInit)
                                                            cont.resume(Unit)
                                                        }
                                                    }
                                                })
                                            } catch (t: TimeoutCancellationException) {
                                                // Detection failures that throw instead of calling
                                                // onFailure are logged and then treated like a
                                                // failed detection for module.
                                                ErrorLogger.logException(t)
                                                ErrorLogger.logThrowable(IllegalStateException("PhotoMakeup detectFace not working"))
                                                applyModuleState(module, reInit)
                                                cont.resume(Unit)
                                            } catch (t: CancellationException) {
                                                throw t
                                            } catch (t: Exception) {
                                                ErrorLogger.logException(t)
                                                ErrorLogger.logThrowable(IllegalStateException("PhotoMakeup detectFace not working"))
                                                applyModuleState(module, reInit)
                                                cont.resume(Unit)
                                            }
                                        }
                                    }
                                    // Reached once the inner suspension completes, which lets
                                    // initPhotoMakeup return.
                                    cont.resume(Unit)
                                }
                            } else {
                                // A success callback without a session is treated the same as a
                                // creation failure.
                                ErrorLogger.logThrowable(IllegalStateException("Init photo makeup fail"))
                                applyModuleState(module, reInit)
                                cont.resume(Unit)
                            }
                        }
                    })
                } else {
                    stateFlow.update { currentState ->
                        currentState.copy(
                            state = AiPhotoEditUiState.ProcessState.EditState
                        )
                    }
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * Logs one faceDetectionDone event carrying the number of detected faces, with zero on the
     * failure paths.
     */
    private fun trackFaceCount(faceCount: Int) {
        analytics.logEvent("faceDetectionDone", "faceCount" to faceCount)
    }

    /**
     * Maps a failure to a state according to module. SUPER_EDITOR lets the user keep editing after
     * a first-time failure but reports NoFaceFoundError on a reset. GOLDEN_RATIO always reports
     * NoFaceFoundError. Any other module leaves the state untouched, so it stays at Analyzing.
     */
    private fun applyModuleState(module: AppModule, reInit: Boolean) {
        if (module == AppModule.SUPER_EDITOR) {
            stateFlow.update { currentState ->
                currentState.copy(
                    state = if (reInit) {
                        AiFilterError.NoFaceFoundError
                    } else {
                        AiPhotoEditUiState.ProcessState.EditState
                    }
                )
            }
        } else if (module == AppModule.GOLDEN_RATIO) {
            stateFlow.update { currentState ->
                currentState.copy(
                    state = AiFilterError.NoFaceFoundError
                )
            }
        }
    }

    /**
     * Re-runs initialization with reInit true once the current session's release callback fires,
     * so the previously selected face is matched against the new detection. With no live session
     * it returns without doing anything.
     */
    suspend fun reset(module: AppModule, bitmap: Bitmap) {
        suspendCoroutine<Unit> { cont ->
            photoMakeup?.let {
                release {
                    // The release callback is not a coroutine, so the new initialization is
                    // launched in applicationScope. The suspended caller is resumed once that
                    // initialization completes.
                    applicationScope.launch {
                        initPhotoMakeup(bitmap, true, module)
                        cont.resume(Unit)
                    }
                }
            } ?: run {
                cont.resume(Unit)
            }
        }
    }

    // Re-init with a new preselected face
    suspend fun resetWithNewFace(
        module: AppModule,
        bitmap: Bitmap,
        newFace: SelectableFace
    ) {
        suspendCoroutine<Unit> { cont ->
            photoMakeup?.let {
                release {
                    applicationScope.launch {
                        // Writing newFace before initPhotoMakeup makes it the face kept by the
                        // reInit branch there. Detection then reselects whichever new face
                        // contains its centre.
                        stateFlow.update { currentState ->
                            currentState.copy(
                                selectedFace = newFace,
                            )
                        }
                        initPhotoMakeup(bitmap, true, module)
                        cont.resume(Unit)
                    }
                }
            } ?: run {
                // As in reset, nothing happens when no session exists, and newFace is not
                // recorded.
                cont.resume(Unit)
            }
        }
    }
}
