/*
 * Lets the user pick a photo from a paged gallery or the camera and decides which screen to open
 * next. A gallery pick in onPhotoClick decodes the file into photoBitmap, then initPhotoMakeup
 * creates a PhotoMakeup through a callback. When withFaces is set, detectFaces runs next and sends
 * NavigateToFaces; otherwise NavigateToEditor is sent. AI filter picks skip decoding and send
 * NavigateToAiFilters with the filter id. Lasting screen data (photos, chosen path, message) lives
 * in uiState, while one-off navigation and errors go through events.
 */
package beauty.makeup.cosmo.app.ui.photos

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.AnalyticsEvents
import beauty.makeup.cosmo.app.data.externalphotos.ExternalPhoto
import beauty.makeup.cosmo.app.data.externalphotos.ExternalPhotosRepository
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.utils.FileUtils
import beauty.makeup.cosmo.app.utils.ScreenLogger
import beauty.makeup.cosmo.app.utils.file.provider.PathProvider

import beauty.makeup.cosmo.app.core.ErrorLogger

import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.PhotoMakeup

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import uimessage.MessageError
import uimessage.MessageNone
import uimessage.MessageText

import imaging.BitmapDecoder

@HiltViewModel
class PhotosViewModel @Inject constructor(
    private val externalPhotosRepository: ExternalPhotosRepository,
    private val pathProvider: PathProvider,
    private val analytics: Analytics,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Navigation arguments read from SavedStateHandle. A missing key falls back to false, 0 or
     * null. withFaces must stay declared above _uiState, because the initializer of _uiState calls
     * createPagingFlow, which reads it.
     */
    private val withFaces: Boolean = savedStateHandle["withFaces"] ?: false
    val mainCategory: Int = savedStateHandle["mainCategory"] ?: 0
    
    private val fromAiFilters: Boolean = savedStateHandle["fromAiFilters"] ?: false
    private val aiFilterId: String? = savedStateHandle["aiFilterId"]

    /**
     * Both are lateinit and are set only on the onPhotoClick path, the bitmap before
     * initPhotoMakeup and the makeup before detectFaces. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoMakeup: PhotoMakeup
    private lateinit var photoBitmap: Bitmap

    private val _uiState = MutableStateFlow(
        PhotosUiState(
            photos = createPagingFlow(),
            withFaces = withFaces,
            fromAiFilters = fromAiFilters,
            aiFilterId = aiFilterId
        )
    )
    val uiState: StateFlow<PhotosUiState> = _uiState.asStateFlow()

    /**
     * Has no replay and no buffer, so an event emitted while nothing collects is dropped, and emit
     * waits for the current collectors.
     */
    private val _events = MutableSharedFlow<PhotosEvent>()
    val events: SharedFlow<PhotosEvent> = _events.asSharedFlow()

    fun showMessage(message: String) {
        _uiState.update { it.copy(message = MessageText(message)) }
    }

    private fun showError(message: String, throwable: Throwable? = null) {
        _uiState.update { it.copy(message = MessageError(message, throwable)) }
    }

    private fun clearMessage() {
        _uiState.update { it.copy(message = MessageNone) }
    }

    fun onPhotoClick(path: String) {
        logGallerySelected()
        viewModelScope.launch {
            try {
                // The path is stored before decoding, because the makeup callback and detectFaces
                // later read it back with !!.
                _uiState.update { it.copy(photoPath = FileUtils.toFilePath(path)) }            // 1. 先更新 photoPath 狀態

                // Decoding is capped by PHOTO_BM_MAX_COMPARED_SIZE. A null result becomes an
                // exception so that it reaches the generic catch and shows an error.
                val photoBm = BitmapDecoder.decodeBitmapFromFile(
                    FileUtils.toFilePath(path),
                    PHOTO_BM_MAX_COMPARED_SIZE
                ) ?: throw IllegalStateException("DecodeBitmapFromFile return null")
                photoBitmap = photoBm

                // 3. 初始化 photoMakeup，這會觸發人臉檢測...
                initPhotoMakeup()
            } catch (e: TimeoutCancellationException) {
                // A timeout is reported rather than rethrown. This catch must stay above the
                // CancellationException one, because TimeoutCancellationException is a subclass of
                // it and would otherwise be rethrown.
                ErrorLogger.record(e)
                _events.emit(PhotosEvent.ShowError(throwable = e))
            } catch (e: CancellationException) {
                // Real cancellation, such as viewModelScope being cleared, is passed up instead of
                // being shown to the user as an error.
                throw e
            } catch (e: Exception) {
                ErrorLogger.record(e)
                _events.emit(PhotosEvent.ShowError(throwable = e))
            }
        }
    }

    // 从相机返回的处理
    fun onPhotoFromCamera(photoPath: Uri?) {
        // A null Uri or a path that cannot be resolved ends the call with no event. With withFaces
        // set, the work goes to onPhotoClick, which starts its own coroutine and also logs
        // galleryPhotoSelected. Otherwise the editor opens at once, with no decoding.
        viewModelScope.launch {
            photoPath?.let {
                val path = resolvePath(it)
                path?.let { resolvedPath ->
                    // 根据withFaces决定是否需要人脸检测
                    if (withFaces) {
                        onPhotoClick(resolvedPath)
                    } else {
                        _events.emit(PhotosEvent.NavigateToEditor(
                            photoPath = resolvedPath
                        ))
                    }
                }
            }
        }
    }
    
    /**
     * Works like onPhotoFromCamera but never asks for faces. The filter id is taken from uiState,
     * where it was set from the saved arguments.
     */
    fun onPhotoFromCameraForAiFilters(photoPath: Uri?) {
        viewModelScope.launch {
            try {
                photoPath?.let {
                    val nonSaasPath = resolvePath(it)
                    nonSaasPath?.let { resolvedPath ->
                        // 導航到AI滤镜页面
                        _events.emit(PhotosEvent.NavigateToAiFilters(
                            photoPath = resolvedPath,
                            aiFilterId = _uiState.value.aiFilterId
                        ))
                    }
                }
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.record(e)
                ErrorLogger.log(e)
                _events.emit(PhotosEvent.ShowError(
                    throwable = e
                ))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.record(e)
                ErrorLogger.log(e)
                _events.emit(PhotosEvent.ShowError(
                    throwable = e
                ))
            }
        }
    }

    /**
     * Stores the chosen path in state and sends it on directly. No bitmap is decoded and no
     * PhotoMakeup is created on this path.
     */
    fun onPhotoClickForAiFilters(path: String) {
        logGallerySelected()
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(photoPath = FileUtils.toFilePath(path)) }
                val nonSaasPath = _uiState.value.photoPath!!

                // 導航到AI滤镜页面
                _events.emit(PhotosEvent.NavigateToAiFilters(
                    photoPath = nonSaasPath,
                    aiFilterId = _uiState.value.aiFilterId
                ))
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.record(e)
                ErrorLogger.log(e)
                _events.emit(PhotosEvent.ShowError(
                    throwable = e
                ))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.record(e)
                ErrorLogger.log(e)
                _events.emit(PhotosEvent.ShowError(
                    throwable = e
                ))
            }
        }
    }

    /**
     * Builds a new paging flow from the repository and swaps it into the state, so the screen
     * collects fresh pages.
     */
    fun refreshPhotos() {
        _uiState.update { it.copy(photos = createPagingFlow()) }
    }

    /**
     * Returns silently if PerfectLib is not in the INITIALIZED state: no event is sent and the
     * current message stays. A null PhotoMakeup and onFailure both show the same error text in
     * uiState, not through events.
     */
    private fun initPhotoMakeup() {
        if (!isPerfectLibInitialized()) {
            return
        }
        
        PhotoMakeup.create(object : PhotoMakeup.CreateCallback {
            override fun onSuccess(pMakeup: PhotoMakeup?) {
                if (pMakeup != null) {
                    photoMakeup = pMakeup
                    // Detect Face
                    if (withFaces) {
                        detectFaces(photoBitmap)
                    } else {
                        // 无面部要求，直接跳转
                        viewModelScope.launch {
                            _events.emit(PhotosEvent.NavigateToEditor(
                                photoPath = _uiState.value.photoPath!!
                            ))
                        }
                    }
                } else {
                    showError("Init photo makeup fail")
                }
            }

            override fun onFailure(throwable: Throwable) {
                showError("Init photo makeup fail", throwable)
            }
        })
    }

    /**
     * Compares the state to the INITIALIZED constant by identity, which is enough for an enum.
     */
    fun isPerfectLibInitialized(): Boolean {
        val libraryState = PerfectLib.getState()
        return libraryState === PerfectLib.State.INITIALIZED
    }

    /**
     * Logs the face count, using 0 when the result is null. A null or empty result clears the
     * message and stays on this screen with no navigation. One or more faces sends NavigateToFaces
     * with the stored path.
     */
    private fun detectFaces(bitmap: Bitmap) {
        viewModelScope.launch {
            try {
                val detectedFaces = VtoManager.detectFaces(photoMakeup, bitmap)
                AnalyticsEvents.logEvent(
                    analytics, "faceDetectionDone",
                    "faceCount" to (detectedFaces?.size ?: 0)
                )

                if (detectedFaces.isNullOrEmpty()) {
                    clearMessage()
                    return@launch
                }

                _events.emit(PhotosEvent.NavigateToFaces(
                    photoPath = _uiState.value.photoPath!!
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                clearMessage()
                _events.emit(PhotosEvent.ShowError(throwable = e))
            }
        }
    }

    /**
     * Each call asks the repository for a new flow filtered by withFaces and caches it in
     * viewModelScope, so collectors share the loaded pages across configuration changes.
     */
    fun createPagingFlow(): Flow<PagingData<ExternalPhoto>> =
        externalPhotosRepository.getPhotos(withFaces)
            .cachedIn(viewModelScope)

    /**
     * Returns null when the provider cannot turn the Uri into a path; callers then do nothing.
     */
    private suspend fun resolvePath(uri: Uri): String? {
        return pathProvider.getSafePathForSharedFile(uri)
    }
    
    /**
     * Tags the selection with the module id that ScreenLogger reports at the time of the call.
     */
    private fun logGallerySelected() {
        AnalyticsEvents.logEvent(analytics, "galleryPhotoSelected", "modId" to ScreenLogger.currentModId())
    }
    
    /**
     * Sets message to null, which is distinct from the MessageNone that clearMessage uses.
     */
    fun resetUiState() {
        _uiState.update { it.copy(message = null) }
    }

    companion object {
        /**
         * Passed to BitmapDecoder as the size bound for the decoded photo.
         */
        private const val PHOTO_BM_MAX_COMPARED_SIZE = 1500
    }
}
