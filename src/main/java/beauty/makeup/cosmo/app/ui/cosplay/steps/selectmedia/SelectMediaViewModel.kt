/*
 * Drives a media-picking screen. onScreenVisible reads storage access and pro status into one
 * state flow, then starts two collectors: one reloads folders when access changes, the other
 * rebuilds the paged image flow when the selected folder changes. selectImage toggles photos
 * within the min/max bounds held in state. onContinueClick either emits a toast event or emits the
 * selection for navigation and then clears it. One-shot messages go through a shared flow with no
 * replay, so only collectors active at emission receive them.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import permissions.PermissionInfoHandler
import beauty.makeup.cosmo.app.data.media.CosmoMediaStore
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelectMediaViewModel @Inject constructor(
    private val permissionInfoHandler: PermissionInfoHandler,
    private val cosmoMediaStore: CosmoMediaStore,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Single state holder; the public flow and both collectors in onScreenVisible derive from it.
     */
    internal val uiState = MutableStateFlow(SelectMediaUiState())
    val uiStateFlow = uiState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<SelectMediaEvent>()
    val events: SharedFlow<SelectMediaEvent> = mutableEvents.asSharedFlow()

    private var initialized: Boolean = false

    private suspend fun setInitialUiState() {
        // first() takes only the current value, so a later change in pro status does not reach the
        // state.
        val isPro = userRepository.isPro.first()

        val selectMediaSource =
            if (permissionInfoHandler.storageAccess() == StorageAccess.Denied) {
                SelectMediaSource.RequestPermission.INSTANCE
            } else SelectMediaSource.Gallery.INSTANCE
        val minMaxPhotoCount = uiState.value.minMaxPhotoCount.let { value ->
            value.first to value.second
        }

        uiState.update {
            val newState = it.copy(
                isUserPro = isPro,
                state = selectMediaSource,
                minMaxPhotoCount = minMaxPhotoCount,
            )
            newState
        }
    }

    fun clearSelection() {
        uiState.update { it.copy(
            selectedPhotos = SelectedPhotos(emptyList()),
            continueEnable = false,
        ) }
    }

    fun selectImage(image: MediaItem.Image) {
        val currentPhotos = uiState.value.selectedPhotos.photos.toMutableList()
        val minMaxPhotoCount = uiState.value.minMaxPhotoCount.let { value ->
            value.first to value.second
        }
        // Tapping an already selected image deselects it, matched by the image's equality.
        if (currentPhotos.contains(image)) {
            currentPhotos.remove(image)
        } else {
            // With a max of 3 and three photos selected, a fourth tap leaves the list unchanged
            // and only emits the toast; the state is still rewritten with the same list.
            if (currentPhotos.size < minMaxPhotoCount.second) {
                currentPhotos.add(image)
            } else {
                viewModelScope.launch {
                    mutableEvents.emit(SelectMediaEvent.ShowToastForExceedMaxPhoto)
                }
            }
        }

        // continueEnable is recomputed on every tap: with a min of 2, one photo gives false and
        // two give true.
        uiState.update {
            it.copy(
                selectedPhotos = SelectedPhotos(photos = currentPhotos),
                continueEnable = currentPhotos.size >= minMaxPhotoCount.first
            )
        }
    }

    fun onContinueClick() {
        if (!uiState.value.continueEnable) {
            viewModelScope.launch {
                mutableEvents.emit(SelectMediaEvent.ShowToastForMinPhoto)
            }
        } else {
            viewModelScope.launch {
                // The selection is read before the clear below runs, so navigation receives the
                // photos as they were at the click.
                mutableEvents.emit(SelectMediaEvent.NavigateBackWithSelectedPhotos(uiState.value.selectedPhotos))
                uiState.update {
                    it.copy(selectedPhotos = SelectedPhotos(emptyList())) }
            }
        }
    }

    fun onScreenVisible() {
        viewModelScope.launch {
            // storageAccess is stored first so the access collector below starts from the current
            // value.
            uiState.update {
                val newState = it.copy(
                    storageAccess = permissionInfoHandler.storageAccess()
                )
                newState
            }
            setInitialUiState()

            // distinctUntilChanged reloads folders only when access actually changes, such as from
            // Denied to Partial after a grant; null access is dropped.
            val storageAccessFlow = uiStateFlow.map { it.storageAccess }.distinctUntilChanged().filterNotNull()
            viewModelScope.launch {

                storageAccessFlow.collect {
                    // Denied access leaves any previously loaded folders in place.
                    if (it == StorageAccess.Denied) return@collect
                    val mediaFolders = cosmoMediaStore.getMediaFolders()
                    // Choosing the first folder triggers the folder collector below; an empty list
                    // gives null, which that collector filters out.
                    uiState.update {
                        val newState = it.copy(
                            mediaFolders = mediaFolders,
                            selectedMediaFolder = mediaFolders.firstOrNull()
                        )
                        newState
                    }
                }
            }

            val selectedMediaFolderFlow = uiStateFlow.map { it.selectedMediaFolder }.distinctUntilChanged().filterNotNull()
            viewModelScope.launch {

                // Each folder change replaces photosFlow with a new paging flow tied to the
                // ViewModel's lifetime; partial access is checked at collection time.
                selectedMediaFolderFlow.collect { folder ->
                    // No folder filter for the "all" folder or with partial storage access
                    val photosFlow = cosmoMediaStore.getImagesPagingData(
                        folderName = folder.name.takeIf { !folder.isAll && permissionInfoHandler.storageAccess() != StorageAccess.Partial },
                        scope = viewModelScope,
                    )
                    uiState.update {
                        val newState = it.copy(
                            photosFlow = photosFlow,
                        )
                        newState
                    }
                }
            }
            initialized = true
        }
    }
}
