/*
 * Runs the gallery picker screen: it builds its view model from the arguments and any saved
 * selection, hooks the views to view model calls, and observes the view model's live data and
 * flows to redraw them. Picks from the camera or a native gallery app come back through activity
 * result launchers that feed the view model. A finished pick or a cancel is set as a fragment
 * result, and then the screen is popped. Storage permission state is pushed into the view model
 * after each permission request result and on every resume. The selected list and the pending
 * camera Uri survive recreation through the saved-instance bundle, which is read in onCreate
 * before the view model is first built.
 */
package com.elvalia.gallerylib.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import app.gallery.result.GalleryResult
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.databinding.FragmentGalleryLibBinding
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.extensions.SelectMediaResultCallback
import com.elvalia.gallerylib.ui.common.extensions.TakePictureResultCallback
import com.elvalia.gallerylib.ui.common.extensions.closeGalleryFragment
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.launchCameraIntent
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import gallery.getStoragePermissions
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The gallery screen: the device's photos by folder, the camera and the native gallery apps.
 * Its arguments name the selection type, the face detection config and the keys under which the
 * picked media ([GalleryFragmentResult]) go back to the opener as a fragment result.
 */
class GalleryFragment : Fragment() {

    /**
     * The factory runs only when no view model is stored for this fragment yet. After a
     * configuration change the kept instance is reused and these arguments are not read again. A
     * missing selection type falls back to a single selection.
     */
    internal val galleryFragmentViewModel: GalleryFragmentViewModel by viewModels {
        viewModelFactory {
            initializer(
                GalleryFragmentViewModel.getInitializer(
                    excludedFolders = emptyList(),
                    faceDetectionConfig = requireArguments().parcelable(ARG_FACE_DETECTION_CONFIG),
                    savedStateSelectedMediaListViewState = savedSelectedMediaListViewState,
                    gallerySelectionType = requireArguments().parcelable(ARG_SELECTION_TYPE)
                        ?: GallerySelectionType.Single(),
                    pageCount = PAGE_COUNT
                )
            )
        }
    }

    /**
     * Set in onCreate from the saved bundle and read by the view model initializer. The view model
     * must therefore not be touched before onCreate, or the restored selection is lost.
     */
    private var savedSelectedMediaListViewState: SelectedMediaListViewState? = null

    /** Runs once the storage permissions were answered; true when all were granted. */
    internal var launchCallback: ((Boolean) -> Unit)? = null

    /**
     * Registered at construction, since activity result launchers must be registered before the
     * fragment is created.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            galleryFragmentViewModel.onStoragePermissionChanged(requireContext().getStoragePermissionState())
            // The callback is cleared before it runs, so a later permission result cannot run it
            // again. An empty results map counts as granted, because all() over no entries is
            // true.
            val callback = launchCallback
            launchCallback = null
            callback?.invoke(results.values.all { it })
        }

    private val selectMediaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SelectMediaResultCallback { galleryFragmentViewModel.onNativeGalleryResult(it) }
        )

    /**
     * The Uri handed to the camera. It must outlive the camera activity, so it is kept here and
     * saved in onSaveInstanceState.
     */
    private var cameraPhotoUri: Uri? = null

    private val cameraLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            TakePictureResultCallback { taken ->
                val uri = cameraPhotoUri
                // A photo is passed on only when the camera reports it taken and a Uri is known.
                // After recreation, that Uri is the one restored in onCreate.
                if (taken && uri != null) {
                    galleryFragmentViewModel.onCameraResult(uri)
                }
            }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is read here, before onViewCreated first touches the view model, so its
        // initializer sees the restored selection.
        savedSelectedMediaListViewState = savedInstanceState?.let {
            BundleCompat.getParcelable(it, STATE_SELECTED_MEDIA, SelectedMediaListViewState::class.java)
        }
        cameraPhotoUri = savedInstanceState?.let { BundleCompat.getParcelable(it, STATE_CAMERA_URI, Uri::class.java) }
    }

    /**
     * Inflates without attaching to the container. The returned root is the view that
     * onViewCreated casts to ConstraintLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentGalleryLibBinding.bind(inflater.inflate(R.layout.fragment_gallery_lib, container, false)).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the layout root is a ConstraintLayout. The root is handed to the
        // gallery button handler.
        val root = view as ConstraintLayout
        val viewModel = galleryFragmentViewModel
        val foldersListView = view.requireViewById<FoldersListView>(R.id.foldersListView)
        val mediaListView = view.requireViewById<MediaListView>(R.id.mediaListView)
        val selectedMediaListView = view.requireViewById<SelectedMediaListView>(R.id.selectedMediaListView)
        val permissionRequiredView = view.requireViewById<PermissionRequiredView>(R.id.permissionRequiredView)
        val partialAccessMessage = view.requireViewById<View>(R.id.layoutPartialAccessMessage)
        val folderName = view.requireViewById<TextView>(R.id.textViewFolderName)
        val loading = view.requireViewById<View>(R.id.layoutLoading)

        // A single selection may come without the toolbar.
        view.requireViewById<View>(R.id.layoutToolBar).visibility =
            if ((viewModel.gallerySelectionType as? GallerySelectionType.Single)?.hasToolbar == false) View.GONE else View.VISIBLE
        // Cancel sends the Cancelled result and then closes the screen, like any other delivered
        // result.
        view.requireViewById<View>(R.id.imageViewCancel).setOnClickListener {
            deliverResult(GalleryFragmentResult.Cancelled)
        }
        view.requireViewById<View>(R.id.layoutFolderName).setOnClickListener(ToggleStateClickListener(this))
        view.requireViewById<View>(R.id.layoutGallery).setOnClickListener { handleClick(this, root) }
        // When createCameraPhotoUri returns null, the camera is not launched. The Uri is stored
        // before launch so the result callback can read it.
        view.requireViewById<View>(R.id.layoutCamera).setOnClickListener {
            viewModel.createCameraPhotoUri()?.let { uri ->
                cameraPhotoUri = uri
                cameraLauncher.launchCameraIntent(context, uri)
            }
        }
        foldersListView.setOnItemSelectedListener { viewModel.onFolderSelected(it) }
        mediaListView.setOnItemSelectedListener { viewModel.onMediaItemSelected(it) }
        // The selected strip is shown only for multiple selection.
        selectedMediaListView.visibility = if (viewModel.isSingleSelection()) View.GONE else View.VISIBLE
        selectedMediaListView.setOnItemRemoveClicked { viewModel.onSelectedItemRemoved(it) }
        selectedMediaListView.setOnApplyMultiSelectionListener {
            // Applying completes only once the count reaches minCount. For example, with minCount
            // 3 and 2 items selected, the tap does nothing.
            if (viewModel.selectedMediaListState.value.let { it.mediaItems.size >= it.minCount }) {
                viewModel.onMultipleMediaSelectionCompleted()
            }
        }
        permissionRequiredView.setOnActionClicked {
            // Once permission is permanently denied, the system no longer shows its prompt, so the
            // button opens app settings instead.
            if (viewModel.galleryPermissionState.value == GalleryPermissionState.PERMANENTLY_DENIED) {
                openAppSettings()
            } else {
                permissionLauncher.launch(getStoragePermissions())
            }
        }

        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // are not doubled when it is recreated.
        viewModel.foldersViewStateLiveData.observe(viewLifecycleOwner, FunctionObserver { foldersListView.setFolderItems(it) })
        viewModel.selectedFolder.observe(viewLifecycleOwner, FunctionObserver { folderName.text = it.folder.folderName })
        viewModel.galleryPermissionState.observe(viewLifecycleOwner, FunctionObserver {
            permissionRequiredView.setPermissionState(it)
            partialAccessMessage.visibility =
                if (it == GalleryPermissionState.PARTIAL_GRANTED) View.VISIBLE else View.GONE
        })
        // Loading shows the spinner and any other result hides it. A Success also delivers its
        // result and closes the screen.
        viewModel.galleryResult.observe(viewLifecycleOwner, FunctionObserver { result ->
            loading.visibility = if (result == GalleryResult.Loading) View.VISIBLE else View.GONE
            if (result is GalleryResult.Success) {
                deliverResult(result.result)
            }
        })
        // collectLatest cancels the handling of an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedMediaListState.collectLatest { selectedMediaListView.setMediaItems(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mediaListViewState.collectLatest {
                mediaListView.setMediaItems(viewLifecycleOwner.lifecycle, it)
            }
        }

        // Another screen reports the chosen gallery app under this key on the parent manager. A
        // bundle without one is ignored.
        parentFragmentManager.setFragmentResultListener(PICKER_RESULT_KEY, viewLifecycleOwner) { _, bundle ->
            BundleCompat.getParcelable(bundle, PICKER_RESULT_BUNDLE_KEY, GallerySelectionApp::class.java)
                ?.let { launchNativeGallery(it) }
        }

        // Asks only on first creation and only when access is fully denied. Rotation does not
        // prompt again, and partial access never prompts here.
        if (savedInstanceState == null &&
            requireContext().getStoragePermissionState() == com.elvalia.gallerylib.ui.common.data.StoragePermissionState.DENIED
        ) {
            permissionLauncher.launch(getStoragePermissions())
        }
    }

    /**
     * Permissions can change in system settings while the screen is away, so the state is
     * refreshed on each resume.
     */
    override fun onResume() {
        super.onResume()
        galleryFragmentViewModel.onStoragePermissionChanged(requireContext().getStoragePermissionState())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are restored in onCreate. The selection seeds a new view model, and the Uri
        // lets a pending camera result be used.
        outState.putParcelable(STATE_SELECTED_MEDIA, galleryFragmentViewModel.selectedMediaListState.value)
        outState.putParcelable(STATE_CAMERA_URI, cameraPhotoUri)
    }

    /** Opens the chosen gallery app for one pick, or several in a multiple selection. */
    internal fun launchNativeGallery(selectionApp: GallerySelectionApp) {
        // The chosen app is stored on the view model before the picker starts.
        galleryFragmentViewModel.selectionApp = selectionApp
        // EXTRA_ALLOW_MULTIPLE is true for any selection that is not single.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !galleryFragmentViewModel.isSingleSelection())
        try {
            // For Google Photos, a copy pinned to that package is tried first, leaving the
            // original intent unpinned. If that app is missing, the launch throws
            // ActivityNotFoundException and the unpinned intent goes to any picker.
            selectMediaLauncher.launch(
                if (selectionApp == GallerySelectionApp.GooglePhotosApp) Intent(intent).setPackage(GOOGLE_PHOTOS_PACKAGE) else intent
            )
        } catch (e: ActivityNotFoundException) {
            selectMediaLauncher.launch(intent)
        }
    }

    /**
     * Opens this app's details page in system settings.
     */
    internal fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    private fun deliverResult(result: GalleryFragmentResult) {
        val arguments = requireArguments()
        // The request key and the bundle key each come from the arguments and fall back to the
        // same default. With neither argument set, the result is stored under the default key
        // inside a fragment result of that same default key.
        setFragmentResult(
            arguments.getString(ARG_REQUEST_KEY) ?: DEFAULT_RESULT_KEY,
            bundleOf((arguments.getString(ARG_BUNDLE_KEY) ?: DEFAULT_RESULT_KEY) to result)
        )
        try {
            // findNavController throws IllegalStateException when this fragment is not hosted by
            // navigation. In that case the gallery fragments are removed from the parent manager
            // directly.
            findNavController().popBackStack()
        } catch (e: IllegalStateException) {
            parentFragmentManager.closeGalleryFragment()
        }
    }

    companion object {
        const val ARG_SELECTION_TYPE = "gallerySelectionType"
        const val ARG_REQUEST_KEY = "requestKey"
        const val ARG_BUNDLE_KEY = "bundleKey"
        const val ARG_FACE_DETECTION_CONFIG = "faceDetectionConfig"
        private const val DEFAULT_RESULT_KEY = "Fragment_GALLERY_REQUEST_KEY_STEPS"
        private const val PICKER_RESULT_KEY = "PICKER_FRAGMENT_RESULT_OBSERVE_KEY"
        private const val PICKER_RESULT_BUNDLE_KEY = "PICKER_FRAGMENT_RESULT_BUNDLE_KEY"
        private const val STATE_SELECTED_MEDIA = "gallerylib_selected_media"
        private const val STATE_CAMERA_URI = "gallerylib_camera_uri"
        private const val GOOGLE_PHOTOS_PACKAGE = "com.google.android.apps.photos"
        /**
         * The page size handed to the view model.
         */
        private const val PAGE_COUNT = 60

        /** The gallery app button: warns at the selection limit, else asks for access and opens a gallery app. */
        fun handleClick(target: GalleryFragment, owner: ConstraintLayout) {
            // Builds a new listener on every click and runs it at once, with the root as the
            // clicked view.
            SelectButtonClickListener(target, owner).onClick(owner)
        }

        /**
         * A typed wrapper over BundleCompat.getParcelable, where the class comes from the call
         * site's type.
         */
        private inline fun <reified T : android.os.Parcelable> Bundle.parcelable(key: String): T? =
            BundleCompat.getParcelable(this, key, T::class.java)
    }
}
