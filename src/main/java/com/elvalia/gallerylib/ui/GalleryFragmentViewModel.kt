/*
 * Drives a media picker screen: once storage access is granted it loads the device folders, pages
 * the media of the chosen folder, tracks a multi-item selection and publishes the final pick.
 * Permission state triggers initializeGallery, which fills the folder list and selects a synthetic
 * "all" folder. That selected folder feeds a Pager through flatMapLatest, and the pages are then
 * filtered for face detection and combined with the selection StateFlow to mark each item. Every
 * selection change reads the current state, builds a new list and writes it back. Picks are
 * reported through galleryResult, usually as Loading followed by Success.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import camera.CameraFileCreator
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import app.log.ErrorReporterHolder
import folder.GalleryFolder
import folderlist.FolderItem
import folderlist.FoldersViewState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.gallery.GalleryMediaItemData
import medialist.MediaListItemViewState
import app.gallery.result.GalleryResult

/**
 * Holds the picker state for one gallery screen. The single or multiple mode is fixed by
 * gallerySelectionType for the life of the instance, and pageCount serves as both the Pager page
 * size and the paging source's own page argument.
 */
internal class GalleryFragmentViewModel(
    private val galleryController: GalleryController,
    selectedMediaListViewState: SelectedMediaListViewState?,
    private val galleryPermissionStateProducer: GalleryPermissionStateProducer,
    private val galleryFolderItemAllProvider: GalleryFolderItemAllProvider,
    private val cameraFileCreator: CameraFileCreator,
    val gallerySelectionType: GallerySelectionType,
    val pageCount: Int
) : ViewModel() {

    /**
     * Starts empty with minCount and maxCount of 0. Only the Multiple mode replaces this in init,
     * so single selection keeps this default.
     */
    private val _mutableSelectedMediaListState = MutableStateFlow(SelectedMediaListViewState(emptyList(), 0, 0))
    val selectedMediaListState: StateFlow<SelectedMediaListViewState> = _mutableSelectedMediaListState

    private val _mutableFolderItems = MutableLiveData<FoldersViewState>()
    val foldersViewStateLiveData: MutableLiveData<FoldersViewState> = _mutableFolderItems

    private val _mutableSelectedFolderItem = MutableLiveData<FolderItem>()
    val selectedFolder: LiveData<FolderItem> = _mutableSelectedFolderItem

    private val _mutableGalleryResultLiveData = MutableLiveData<GalleryResult>(GalleryResult.Idle)
    val galleryResult: LiveData<GalleryResult> = _mutableGalleryResultLiveData

    /**
     * Permission changes arrive from the producer's flow. Converting it with viewModelScope's
     * context ties collection to this ViewModel's lifetime.
     */
    val galleryPermissionState: LiveData<GalleryPermissionState> =
        galleryPermissionStateProducer.state.asLiveData(viewModelScope.coroutineContext)

    /**
     * Set from outside and copied into NativeGallery single-selection results.
     */
    var selectionApp: GallerySelectionApp = GallerySelectionApp.NativeApp

    /**
     * Selection changes do not reload pages. cachedIn sits on the paging branch before combine, so
     * each new selection state re-maps the cached pages instead of querying the repository again.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val mediaListViewState: Flow<PagingData<MediaListItemViewState>> =
        combine(
            selectedFolder.asFlow()
                .flatMapLatest {
                    // flatMapLatest cancels the previous folder's Pager as soon as another folder
                    // is selected. Because LiveData.asFlow emits nothing until a value is set, no
                    // paging starts before initializeGallery selects a folder.
                    Pager(PagingConfig(pageSize = pageCount)) {
                        // The synthetic "all" folder passes a null folder name, while real folders
                        // pass their folderName.
                        GalleryPagingSource(
                            galleryController,
                            if (it.folder.bucketId == "all") null else it.folder.folderName,
                            pageCount
                        )
                    }.flow
                }
                .map { filterFaceDetection(it) }
                .cachedIn(viewModelScope),
            selectedMediaListState
        ) { pagingData, selectedUris ->
            pagingData.map { mediaItem ->
                val selectedCount = selectedUris.mediaItems.filter { it.mediaUri == mediaItem.galleryMediaItem.mediaUri }.size
                // Items can be selected more than once, so selectedCount counts every matching
                // entry. selectedIndex is the position of the first match, or -1 when the item is
                // not selected.
                val selectedIndex = selectedUris.mediaItems.indexOfFirst { it.mediaUri == mediaItem.galleryMediaItem.mediaUri }
                // The selection order number is shown only in Multiple mode when duplicates are
                // allowed.
                val isSelectionOrderVisible = gallerySelectionType is GallerySelectionType.Multiple &&
                    gallerySelectionType.allowDuplicatedSelection
                MediaListItemViewState(mediaItem, selectedCount, selectedIndex, isSelectionOrderVisible)
            }
        }

    init {
        if (gallerySelectionType is GallerySelectionType.Multiple) {
            // Saved state takes priority over the preselected URIs. This keeps a restored
            // selection from being reset to the initial preselection.
            if (selectedMediaListViewState != null) {
                _mutableSelectedMediaListState.value = selectedMediaListViewState
            } else {
                // Preselected URIs each get a fresh random mediaId, and they keep the orientation
                // supplied with them.
                _mutableSelectedMediaListState.value = SelectedMediaListViewState(
                    mediaItems = gallerySelectionType.preselectedUris.map { mediaUriData ->
                        SelectedMediaItemViewState(
                            mediaId = UUID.randomUUID().toString(),
                            mediaUri = mediaUriData.uri,
                            orientation = mediaUriData.orientation
                        )
                    },
                    minCount = gallerySelectionType.minCount,
                    maxCount = gallerySelectionType.maxCount
                )
            }
        }

        viewModelScope.launch {
            // Each emission whose isAccessGranted is true calls initializeGallery again. Regaining
            // access therefore reloads the folders and re-selects "all".
            galleryPermissionStateProducer.state.collectLatest {
                if (it.isAccessGranted) {
                    initializeGallery()
                }
            }
        }
    }

    /**
     * Builds the folder list and selects the "all" entry on viewModelScope. Setting the selected
     * folder is what starts paging in mediaListViewState.
     */
    private fun initializeGallery() {
        viewModelScope.launch {
            val galleryFolders = galleryController.galleryRepository.getFolders(
                galleryController.config.galleryMediaType,
                galleryController.config.excludedFolders
            ).map {
                FolderItem(it)
            }
            val folders = galleryFolders.map { it.folder }
            val allFolderName = galleryFolderItemAllProvider.context.resources.getString(
                R.string.gallerylib_all_medias
            )

            // Prepends the "all" folder, based on the folder with the highest count
            val allFolder = folders
                .maxByOrNull {
                    it.itemCount
                }?.let {
                    GalleryFolder(
                        "all",
                        allFolderName,
                        it.coverPath,
                        it.itemCount
                    )
                }

            // With no folders, maxByOrNull returns null and no "all" entry is added. Nothing is
            // then selected, so the media list stays unloaded.
            val folderItemList = if (allFolder != null) {
                galleryFolders.toMutableList().apply {
                    add(0, FolderItem(allFolder))
                }
            } else {
                galleryFolders
            }

            // The list is published collapsed, with isExpanded false.
            _mutableFolderItems.value = FoldersViewState(false, folderItemList)

            folderItemList
                .firstOrNull { it.folder.bucketId == "all" }
                ?.let {
                    _mutableSelectedFolderItem.value = it
                }
        }
    }

    /**
     * When faceDetectionConfig is null, every item passes. Otherwise only items that carry a
     * faceDetectionDaoItem are kept.
     */
    private fun filterFaceDetection(pagingData: PagingData<GalleryMediaItemData>): PagingData<GalleryMediaItemData> {
        return pagingData.filter {
            galleryController.config.faceDetectionConfig == null || it.faceDetectionDaoItem != null
        }
    }

    fun onFolderSelected(folderItem: FolderItem) {
        // Picking a folder pages its media and folds the folder list up again.
        _mutableSelectedFolderItem.value = folderItem
        _mutableFolderItems.value?.let { _mutableFolderItems.value = it.copy(isExpanded = false) }
    }

    /**
     * Maps the storage permission result onto the producer's state. A denial is reported as
     * permanent only while the producer's isPermanentlyDenied flag is set.
     */
    fun onStoragePermissionChanged(storagePermissionState: StoragePermissionState) {
        galleryPermissionStateProducer.mutableState.tryEmit(
            when (storagePermissionState) {
                StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
                StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
                StoragePermissionState.DENIED -> {
                    if (galleryPermissionStateProducer.isPermanentlyDenied) {
                        GalleryPermissionState.PERMANENTLY_DENIED
                    } else {
                        GalleryPermissionState.DENIED
                    }
                }
            }.also {
                // Any state that grants access clears the permanent-denial flag, so a later denial
                // starts as an ordinary DENIED again.
                if (it.isAccessGranted) {
                    galleryPermissionStateProducer.isPermanentlyDenied = false
                }
            }
        )
    }

    /**
     * Returns a content URI for the camera app to write into, or null if anything fails. The
     * authority is the package name plus ".provider", which has to match a FileProvider declared
     * in the app manifest.
     */
    fun createCameraPhotoUri(): Uri? {
        val context = cameraFileCreator.context
        return try {
            val photoFile = try {
                // createTempFile adds random characters between the timestamped prefix and ".jpg".
                // Two captures within the same second therefore still get distinct files in the
                // app's external Pictures directory.
                File.createTempFile(
                    "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_",
                    ".jpg",
                    context.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    )
                )!!
            } catch (ex: Exception) {
                // Logs a hint only when no error reporter has been registered. The exception is
                // reported when a reporter is present.
                if (ErrorReporterHolder.errorReporter == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporterHolder.errorReporter?.reportError(ex)
                // The fallback file is named only by the timestamp and sits in the external
                // storage root.
                File(
                    Environment.getExternalStorageDirectory(),
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
                )
            }

            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                photoFile
            )
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * In single mode the camera photo completes the pick immediately, with a null orientation. In
     * multiple mode it is appended to the selection.
     */
    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                _mutableGalleryResultLiveData.value = GalleryResult.Loading
                _mutableGalleryResultLiveData.value = GalleryResult.Success(
                    GalleryFragmentResult.Selected.SingleSelection.Camera(cameraPhotoUri, null)
                )
            } else {
                addSelectedUris(listOf(cameraPhotoUri))
            }
        }
    }

    fun onNativeGalleryResult(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            // In single mode only the first returned URI is used, and an empty list produces no
            // result at all.
            if (isSingleSelection()) {
                selectedMediaUris.firstOrNull()?.let { uri ->
                    _mutableGalleryResultLiveData.value = GalleryResult.Loading
                    _mutableGalleryResultLiveData.value = GalleryResult.Success(
                        GalleryFragmentResult.Selected.SingleSelection.NativeGallery(uri, null, selectionApp)
                    )
                }
            } else {
                val currentSelectedMediaListViewState = _mutableSelectedMediaListState.value
                // Caps the additions at the remaining capacity. For example, with maxCount 5, 3
                // items already selected and 4 URIs returned, only the first 2 URIs are added.
                addSelectedUris(
                    selectedMediaUris.take(
                        currentSelectedMediaListViewState.maxCount - currentSelectedMediaListViewState.mediaItems.size
                    )
                )
            }
        }
    }

    fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val uri = mediaListItemViewState.mediaItem.galleryMediaItem.mediaUri
            val orientation = mediaListItemViewState.mediaItem.galleryMediaItem.orientation
            // A custom-gallery tap in single mode goes straight to Success without a Loading step,
            // and it carries the item's orientation.
            if (isSingleSelection()) {
                _mutableGalleryResultLiveData.value = GalleryResult.Success(
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(uri, orientation)
                )
            } else {
                val currentSelectedMediaListViewState = _mutableSelectedMediaListState.value
                // The item is appended even if its URI is already selected. Each entry gets its
                // own UUID, which is what lets the same media appear more than once.
                val newList = currentSelectedMediaListViewState.mediaItems.toMutableList().apply {
                    add(
                        SelectedMediaItemViewState(
                            UUID.randomUUID().toString(),
                            mediaListItemViewState.mediaItem.galleryMediaItem.mediaUri,
                            mediaListItemViewState.mediaItem.galleryMediaItem.orientation
                        )
                    )
                }
                _mutableSelectedMediaListState.value = SelectedMediaListViewState.copyWithMediaItems(
                currentSelectedMediaListViewState,
                newList,
                gallerySelectionType.maxSelectionCount
            )
            }
        }
    }

    fun onSelectedItemRemoved(itemViewState: SelectedMediaItemViewState) {
        viewModelScope.launch {
            val currentSelectedMediaListViewState = _mutableSelectedMediaListState.value
            val newList = currentSelectedMediaListViewState.mediaItems.toMutableList().apply {
                // Removes every entry with that URI, not only the tapped one. For example, a photo
                // selected twice disappears entirely when one of its entries is removed.
                removeAll { it.mediaUri == itemViewState.mediaUri }
            }
            _mutableSelectedMediaListState.value = SelectedMediaListViewState.copyWithMediaItems(
                currentSelectedMediaListViewState,
                newList,
                gallerySelectionType.maxSelectionCount
            )
        }
    }

    /**
     * Emits the current selection in order as URI and orientation pairs. This method does not
     * check minCount.
     */
    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            _mutableGalleryResultLiveData.value = GalleryResult.Loading
            _mutableGalleryResultLiveData.value = GalleryResult.Success(
                GalleryFragmentResult.Selected.MultipleSelection(
                    _mutableSelectedMediaListState.value.mediaItems.map {
                        MediaUriData(it.mediaUri, it.orientation)
                    }
                )
            )
        }
    }

    /**
     * Appends the URIs with fresh ids and a null orientation. Unlike the public handlers, it runs
     * directly on the caller's coroutine.
     */
    private fun addSelectedUris(uris: List<Uri>) {
        val currentSelectedMediaListViewState = _mutableSelectedMediaListState.value
        val newList = currentSelectedMediaListViewState.mediaItems.toMutableList().apply {
            addAll(
                uris.map {
                    SelectedMediaItemViewState(UUID.randomUUID().toString(), it, null)
                }
            )
        }

        _mutableSelectedMediaListState.value = SelectedMediaListViewState.copyWithMediaItems(
                currentSelectedMediaListViewState,
                newList,
                gallerySelectionType.maxSelectionCount
            )
    }

    /**
     * Always false in single mode. In multiple mode it is true once the selection size reaches
     * maxSelectionCount.
     */
    fun isSelectionLimitReached(): Boolean {
        return gallerySelectionType is GallerySelectionType.Multiple &&
            selectedMediaListState.value.mediaItems.size >= gallerySelectionType.maxSelectionCount
    }

    /**
     * Any selection type other than Multiple counts as single selection.
     */
    fun isSingleSelection(): Boolean = gallerySelectionType !is GallerySelectionType.Multiple

    companion object {
        /**
         * Returns an initializer lambda that builds the ViewModel from CreationExtras. It needs
         * APPLICATION_KEY to be present, or the !! throws. The controller is always configured for
         * images only.
         */
        fun getInitializer(
            excludedFolders: List<String>,
            faceDetectionConfig: FaceDetectionConfig?,
            savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
            gallerySelectionType: GallerySelectionType,
            pageCount: Int
        ): CreationExtras.() -> GalleryFragmentViewModel = {
            val applicationContext =
                this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext
            GalleryFragmentViewModel(
                GalleryController(
                    applicationContext,
                    GalleryControllerConfig(GalleryMediaType.IMAGE, faceDetectionConfig, excludedFolders)
                ),
                savedStateSelectedMediaListViewState,
                GalleryPermissionStateProducer(),
                GalleryFolderItemAllProvider(applicationContext),
                CameraFileCreator(applicationContext),
                gallerySelectionType,
                pageCount
            )
        }
    }
}
