/*
 * Lets the user pick photos for each person in a loaded collection, checks the picks through face
 * analysis, and then hands the pictures on to an upload screen or a paywall. viewModel.personList
 * holds one row per person, and the adapter shows those same row objects. Each row's processId is
 * the key for its gallery request, for its fragment result listener and for the face-analysis
 * completion key, so all three must stay in step. Gallery results go through updateSelectedImages
 * into ImportPicturesRunnable. Completions come back on completeLiveData, which fills the row or
 * shows a not-enough-photos dialog. Continue then turns every row's images into picture lists for
 * navigateToAiAvatar.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import talnerix.selectedit.adapter.SelectEditPersonAdapter
import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import device.DeviceController
import com.elvalia.cosplaylib.databinding.FragmentEditPersonBinding
import com.elvalia.cosplaylib.faceanalysis.FaceAnalysisViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.steps.SelectedImageCounts
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgress
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.hideWithDelay
import com.elvalia.cosplaylib.uimodule.extensions.setMaxProgress
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.toolbar.StandardToolbarData
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.ActionStepsToGalleryNav
import app.tracking.AppAnalytics
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.ui.loading.LoadingDialog
import java.util.UUID

/**
 * Keeps the loading dialog and the alert dialog in fields because several callbacks reach them:
 * the completion collector, openGallery and the cancel callback.
 */
class SelectEditPersonFragment :
    BaseFragment<FragmentEditPersonBinding>() {
    /**
     * Set by startProgressHelper. It is cleared on cancel, on a dismissed import, or 200 ms after
     * the import-complete message. It is internal, so code elsewhere in the module can reach it.
     */
    internal var progressHelper: LoadingDialog? = null
    /**
     * Holds the not-enough-photos dialog so that openGallery can dismiss it before leaving for the
     * gallery.
     */
    private var dialog: CustomAlertDialog? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Built lazily through a factory that wraps SelectEditPersonViewModelInitializer, so the first
     * access in onCreate creates it with that initializer.
     */
    override val viewModel: SelectEditViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(ViewModelInitializer(SelectEditViewModel::class.java, SelectEditPersonViewModelInitializer))
        )[SelectEditViewModel::class.java]
    }
    /**
     * Scoped to this fragment, so the face-analysis state lasts only as long as this screen.
     */
    internal val faceAnalysisViewModel: FaceAnalysisViewModel by viewModels()

    override fun createBinding(): FragmentEditPersonBinding {
        return FragmentEditPersonBinding.inflate(layoutInflater)
    }

    /**
     * Every adapter event, whether a gallery open, a skin choice or an expand, is routed to
     * onItemSelected.
     */
    private val selectPersonAdapter: SelectEditPersonAdapter by lazy {
        SelectEditPersonAdapter() {
            onItemSelected(it)
        }
    }


    /**
     * Parsed again from the arguments on each access. requireArguments throws if the fragment was
     * created without arguments.
     */
    private val navArgs: SelectEditPersonFragmentArgs
        get() = SelectEditPersonFragmentArgs.fromBundle(requireArguments())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the row list saved under "effects", so the empty check in onViewCreated skips
        // rebuilding and the earlier selections survive recreation.
        savedInstanceState?.let {
            try {
                // API 34 and above use the class-typed overload. Older versions fall back to the
                // deprecated untyped one.
                if (Build.VERSION.SDK_INT > 33) {
                    it.getParcelableArrayList(
                        "effects", BaseAdapterData::class.java
                    )?.let { ets ->
                        viewModel.personList = ets
                    }
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableArrayList<BaseAdapterData>(
                        "effects"
                    )?.let { ets ->
                        viewModel.personList = ets
                    }
                }
            } catch (e: Exception) {
                // Restoring the saved list is optional, failures are ignored
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Uses the same "effects" key that onCreate reads back.
        outState.putParcelableArrayList(
            "effects", viewModel.personList
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set minimum passable count based on path
        faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
            when (navArgs.uploadArg.path) {
                "wellaRia" -> {
                    SelectedImageCounts.AI_MIX_MULTI
                }

                "zalreRio" -> {
                    SelectedImageCounts.AI_MIX_VIDEO
                }

                else -> {
                    SelectedImageCounts.FACE_SWAP_MULTI
                }
            }.min

        // The max of the same entry is the upper limit later passed to the gallery's multiple
        // selection.
        viewModel.largeSpanCount = when (navArgs.uploadArg.path) {
            "wellaRia" -> {
                SelectedImageCounts.AI_MIX_MULTI
            }

            "zalreRio" -> {
                SelectedImageCounts.AI_MIX_VIDEO
            }

            else -> {
                SelectedImageCounts.FACE_SWAP_MULTI
            }
        }.max

        // The min is the lower gallery limit, the per-row image limit and the number shown in the
        // subtitle.
        viewModel.smallSpanCount = when (navArgs.uploadArg.path) {
            "wellaRia" -> {
                SelectedImageCounts.AI_MIX_MULTI
            }

            "zalreRio" -> {
                SelectedImageCounts.AI_MIX_VIDEO
            }

            else -> {
                SelectedImageCounts.FACE_SWAP_MULTI
            }
        }.min


        binding?.let { b ->
            b.subTitleTv?.let { subTitleTv ->
                val replacement = (getString(R.string.cosplaylib_select_x_photos)).replace("2", viewModel.smallSpanCount.toString())
                subTitleTv.text = replacement
            }
        }

        // Rows are only built when nothing was restored, so a recreated fragment does not add
        // duplicate rows.
        if (viewModel.personList.isEmpty()) {
            // A path of null falls back to "galbeRioRoop" when loading the collection.
            val galbeRioCollection = viewModel.loadCollection(
                requireContext(),
                navArgs.uploadArg.path ?: "galbeRioRoop",
                navArgs.uploadArg.collectionId
            )
            // One row per entry in people. The entry is the gender string, and only "male" gets
            // the male icon and label; anything else shows as female. The two index == 0 flags are
            // true only for the first row. The processId is unique per row; for index 1 it is
            // "Fragment_GALLERY_REQUEST_KEY_STEPS1".
            galbeRioCollection?.people?.forEachIndexed { index, gender ->
                viewModel.personList.add(
                    SelectEditPersonData(
                        index.toString(),
                        R.drawable.ic_valid,
                        R.drawable.ic_error,
                        if (gender == "male") R.drawable.ic_male_dot else R.drawable.ic_female_dot,
                        if (gender == "male") getString(R.string.cosplaylib_male) else getString(
                            R.string.cosplaylib_female
                        ),
                        gender,
                        "Fragment_GALLERY_REQUEST_KEY_STEPS$index",
                        index,
                        viewModel.smallSpanCount,
                        index == 0,
                        index == 0,
                        null,
                        null,
                        arrayListOf()
                    )
                )
            }
        }
        // toList copies only the list, not the items. The adapter therefore holds the same row
        // objects as personList, and changes made to them in place in onItemSelected show up in
        // both.
        selectPersonAdapter.submitList(viewModel.personList.toList())

        // Set up fragment result listeners for each person
        viewModel.personList.forEach { person ->
            if (person is SelectEditPersonData) {
                // A listener is registered per row under its processId. openGallery passes the
                // same key as both the result key and the bundle key, so the parcelable is read
                // back with processId too.
                setFragmentResultListener(person.processId) { _, bundle ->
                    val result = if (Build.VERSION.SDK_INT > 33) {
                        bundle.getParcelable(
                            person.processId,
                            GalleryFragmentResult::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<GalleryFragmentResult>(person.processId)
                    }
                    // A missing or unreadable result is ignored, and the row keeps its current
                    // images.
                    result?.let {
                        onGalleryResult(person.processId, it)
                    }
                }
            }
        }

        binding?.let { dataBinding ->
            val subtitle = if ((navArgs.uploadArg.collectionId == null || navArgs.uploadArg.path == "aiAvatar")) {
                getString(R.string.cosplaylib_step_2_2)
            } else {
                if (navArgs.uploadArg.version == "2") {
                    getString(R.string.cosplaylib_step_2_2)
                } else {
                    val baseSubtitle = getString(R.string.cosplaylib_step_1_2)
                    (baseSubtitle.replace("2", if (navArgs.uploadArg.path == "animateDiff") "4" else "3")).replace("1", "3")
                }
            }

            // The left toolbar icon uses toolbarListener, which comes from the base class.
            dataBinding.customToolbar.setToolbar(
                StandardToolbarData(
                    subtitle,
                    null,
                    true,
                    -1,
                    -1,
                    toolbarLeftIconClick = toolbarListener
                )
            )
        }

        binding?.thirdDash?.let { thirdDash ->
            thirdDash.setMaxProgress()
            thirdDash.animateProgress()
        }

        binding?.rwStep21?.let { recyclerView ->
            // Apply the adapter to the RecyclerView
            recyclerView.adapter = selectPersonAdapter

            // Set the LayoutManager on the RecyclerView
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager

            // Fixed size is declared because adding or changing items does not resize the list
            // view itself.
            recyclerView.setHasFixedSize(true)
        }

        // Collect the next enabled state from the StateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view goes below STARTED and restarts with the current
            // value, so the button always shows the latest enabled state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.nextEnabledState.collect { isEnabled ->
                    if (isEnabled) {
                        // When enabled, the button is clickable and its text uses the static white
                        // colour.
                        binding?.continueBtn?.isEnabled = true
                        binding?.continueBtn?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.cosplaylib_whiteStatic
                            )
                        )
                    } else {
                        // When disabled, the button is not clickable and its text uses the 30%
                        // on-primary colour.
                        binding?.continueBtn?.isEnabled = false
                        binding?.continueBtn?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.cosplaylib_colorOnPrimary30
                            )
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission carries the request key of the row whose batch was analysed, and
                // null emissions are skipped. Pictures are matched to viewModel.mediaUris by
                // index, so both lists must be in the same order.
                faceAnalysisViewModel.completeLiveData.collect { requestKey ->
                    requestKey?.let { key ->
                        if (faceAnalysisViewModel.isSuccessOverSelected()) {
                            // The size is read before removeFromList runs, so the log can compare
                            // the count before and after that call.
                            val selectedPreviousList =
                                faceAnalysisViewModel.imageList?.size
                            if (faceAnalysisViewModel.removeFromList()) {
                                val imageList = faceAnalysisViewModel.imageList
                                // Keep only the pictures in which a face was found
                                val faceList = imageList?.mapIndexedNotNull { index, picture ->
                                    if (picture.faceExist == true) viewModel.mediaUris[index] else null
                                }
                                // The adapter updates the row for the key and returns the list
                                // that updateNextEnabled recomputes the continue state from.
                                viewModel.updateNextEnabled(
                                    selectPersonAdapter.updateSelectedImages(
                                        key,
                                        faceList?.let { ArrayList(it) } ?: arrayListOf()
                                    )
                                )
                                viewModel.pathDataSource.logFaceAnalysisEnd(
                                    "success",
                                    imageList?.size.toString(),
                                    (selectedPreviousList).toString()
                                )
                                // showError is used here to display the import-complete message.
                                // The reference is dropped 200 ms later through the root view's
                                // handler; if that handler is null, the reference stays.
                                progressHelper?.showError(getString(R.string.cosplaylib_import_complete))
                                binding?.rootView?.handler?.postDelayed({
                                    progressHelper = null
                                }, 200)
                            } else {
                                // The import was not applied, so the loading dialog closes and the
                                // analysis state is cleared with no change to the row.
                                progressHelper?.dismissDialog()
                                progressHelper = null
                                faceAnalysisViewModel.clearResources()
                            }
                        } else {
                            val selectedImageList = faceAnalysisViewModel.imageList
                            // Even below the threshold, the pictures with a face are stored on the
                            // row so that they are not lost.
                            val mediaUriDataViewDataList = selectedImageList?.mapIndexedNotNull { index, picture ->
                                if (picture.faceExist == true) viewModel.mediaUris[index] else null
                            }

                            // These URIs are preselected if the user chooses to add more selfies
                            // from the dialog.
                            val urisList = mediaUriDataViewDataList?.mapNotNull { it.mediaUriData }?.toCollection(ArrayList())

                            viewModel.updateNextEnabled(
                                selectPersonAdapter.updateSelectedImages(
                                    key,
                                    mediaUriDataViewDataList?.let { ArrayList(it) } ?: arrayListOf()
                                )
                            )
                            val unSuccessfulCount = faceAnalysisViewModel.unSuccessfulCount
                            val originalCountValue = faceAnalysisViewModel.originalCount
                            // The log records the number of good pictures against the number of
                            // originals.
                            viewModel.pathDataSource.logFaceAnalysisEnd(
                                "fail",
                                (originalCountValue - unSuccessfulCount).toString(),
                                (originalCountValue).toString()
                            )
                            progressHelper?.dismissDialog()
                            progressHelper = null
                            faceAnalysisViewModel.clearResources()
                            // Worked numbers: with 6 originals, 3 unsuccessful and smallSpanCount
                            // 4, the value is 3 - (6 - 4) = 1. It is passed as the third format
                            // argument.
                            val diffValue =
                                unSuccessfulCount - (originalCountValue - viewModel.smallSpanCount)
                            val unSuccessful = unSuccessfulCount.toString()
                            val originalCount = originalCountValue.toString()
                            val diff = diffValue.toString()
                            // The dialog is stored in the field so that openGallery can close it
                            // when the positive button opens the gallery again.
                            dialog = CustomAlertDialog(requireContext()).apply {
                                show(
                                    data = CustomAlertDialogData(
                                        getString(
                                            R.string.cosplaylib_not_enough_photo,
                                        ),
                                        getString(
                                            R.string.cosplaylib_not_enough_photo_exp,
                                            unSuccessful,
                                            originalCount,
                                            diff
                                        ),
                                        getString(R.string.cosplaylib_select_more_selfies),
                                        getString(R.string.cosplaylib_cancel),
                                        null
                                    ),
                                    onPositiveClick = {
                                        openGallery(key, urisList)
                                    },
                                    onNegativeClick = {
                                        dismiss()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        binding?.continueBtn?.setOnClickListener {
            onNextClicked()
        }

        AppAnalytics.logEvent(null, "selfieExamplesOpen")

        // Dash layout only changes for collection flows other than aiAvatar. Version "2" shows the
        // first and fourth dashes, hides the second and gives it a 12 dp start margin. animateDiff
        // hides the fourth and second dashes, and every other path hides only the second.
        if (navArgs.uploadArg.collectionId != null && navArgs.uploadArg.path != "aiAvatar") {
            if (navArgs.uploadArg.version == "2") {
                binding?.firstDash?.show()
                binding?.forthDash?.show()
                binding?.secondDash?.hide()
                binding?.secondDash?.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMarginStart(12.dpToPx)
                    it.layoutParams = layoutParams
                }
            } else {
                if (navArgs.uploadArg.path == "animateDiff") {
                    binding?.forthDash?.hide()
                    binding?.secondDash?.hide()
                } else {
                    binding?.secondDash?.hide()
                }
            }
        }
    }

    /**
     * Closes any pending alert first. Then it opens the gallery in multiple mode, bounded by
     * smallSpanCount and largeSpanCount and preselecting uris, which defaults to none. requestKey
     * is used for both result keys so that the listener registered in onViewCreated can read the
     * result.
     */
    fun openGallery(requestKey: String, uris: List<MediaUriData>?) {
        dialog?.dismiss()
        eventListener?.navigateWithDirections(
            ActionStepsToGalleryNav(
                GallerySelectionType.Multiple(
                    viewModel.smallSpanCount,
                    viewModel.largeSpanCount,
                    uris ?: listOf(),
                    false
                ),
                FRAGMENTRESULTOBSERVEKEY = requestKey,
                FRAGMENTRESULTBUNDLEKEY = requestKey,
                KEYGALLERYFACEDETECTIONCONFIG = FaceDetectionConfig(Int.MAX_VALUE)
            ),
            null
        )
    }

    /**
     * Only multiple selections are handled. The update is posted 200 ms later on the root view,
     * and if the binding is already gone the result is dropped.
     */
    fun onGalleryResult(requestKey: String, response: GalleryFragmentResult) {
        if (response is GalleryFragmentResult.Selected.MultipleSelection) {
            val selectedItems = response.selectedItems
            binding?.rootView?.let { rootLayout ->
                rootLayout.postDelayed({
                    updateSelectedImages(requestKey, selectedItems)
                }, 200)
            }
        }
    }

    private fun onItemSelected(event: Any) {
        when (event) {
            is SelectEditAdapterEvent.OpenGallery -> {
                // Reopens the gallery for the tapped row, preselecting the images it already holds
                // that have a non-null mediaUriData.
                openGallery(event.selectEditPersonData.processId, event.selectEditPersonData.selectedImages.mapNotNull {
                    it.mediaUriData
                }.toCollection(ArrayList()))
            }

            is SelectEditAdapterEvent.SkinSelected -> {
                // A row counts as done when it has at least imageLimit images and a skin tone. For
                // example, row 0 with limit 4, 4 images and a tone enables and expands row 1 and
                // collapses row 0.
                val processId = event.selectEditPersonData.processId
                // Unlock and expand the next person once this one is complete
                selectPersonAdapter.currentList.forEachIndexed { index, item ->
                    if (item is SelectEditPersonData && item.processId == processId &&
                        item.selectedImages.size >= item.imageLimit && item.lastSelectedSkinTone != null
                    ) {
                        val next = selectPersonAdapter.currentList.getOrNull(index + 1)
                        if (next != null && next is SelectEditPersonData && !next.isEnabled) {
                            item.isExpanded = false
                            next.isEnabled = true
                            next.isExpanded = true
                            // Rows are changed in place and no new list is submitted, so both
                            // changed positions must be notified explicitly.
                            selectPersonAdapter.notifyItemRangeChanged(index, 2)
                        }
                    }
                }
                // Recomputed after every skin choice, whether or not the next row was unlocked.
                viewModel.updateNextEnabled(selectPersonAdapter.currentList)
            }

            is SelectEditAdapterEvent.ItemExpanded -> {
                // Works as an accordion: the tapped row opens and any other open row closes, and
                // only rows whose state changed are notified.
                val processId = event.selectEditPersonData.processId
                // Expand the chosen person and collapse the others
                selectPersonAdapter.currentList.forEachIndexed { index, item ->
                    if (item is SelectEditPersonData && item.processId == processId && !item.isExpanded) {
                        item.isExpanded = true
                        selectPersonAdapter.notifyItemChanged(index, item)
                    } else if (item is SelectEditPersonData && item.processId != processId && item.isExpanded) {
                        item.isExpanded = false
                        selectPersonAdapter.notifyItemChanged(index, item)
                    }
                }
                viewModel.updateNextEnabled(selectPersonAdapter.currentList)
            }
        }
    }

    private fun onNextClicked() {
        // Clicks do nothing while the continue state is false.
        if (viewModel.nextEnabledState.value) {
            // Offline clicks skip straight to the offline dialog below, where both buttons only
            // dismiss it.
            if (DeviceController(requireContext()).isInternetAvailable()) {
                // The button is hidden after 500 ms, which keeps a second click from starting
                // another navigation.
                binding?.continueBtn?.hideWithDelay(500L)

                val uris: MutableList<List<SelectedPicture>> = mutableListOf()
                viewModel.personList.forEach { person ->
                    if (person is SelectEditPersonData) {
                        // One list per row, in personList order. Images without a URI are dropped,
                        // and each picture gets an id from a random UUID's hashCode.
                        val pictures = person.selectedImages.mapNotNull { data ->
                            data.mediaUriData?.uri?.let {
                                SelectedPicture(
                                    it,
                                    UUID.randomUUID().hashCode(),
                                )
                            }
                        }
                        uris.add(pictures)
                    }
                }

                AppAnalytics.logEvent(null, "app_edit")

                // Only version "2" reloads the collection and goes on to navigateToAiAvatar.
                when (navArgs.uploadArg.version) {
                    "2" -> {
                        val galbeRioCollection = viewModel.loadCollection(
                            requireContext(),
                            navArgs.uploadArg.path ?: "galbeRioRoop",
                            navArgs.uploadArg.collectionId
                        )
                        navigateToAiAvatar(uris, galbeRioCollection)
                    }
                }
                return
            }

            val dialog = CustomAlertDialog(requireContext())
            dialog.show(
                data = CustomAlertDialogData(
                    getString(R.string.cosplaylib_you_are_offline),
                    getString(R.string.cosplaylib_are_not_connected),
                    getString(R.string.cosplaylib_try_again),
                    getString(R.string.cosplaylib_cancel),
                    null
                ),
                onPositiveClick = {
                    dialog.dismiss()

                },
                onNegativeClick = {
                    dialog.dismiss()
                }
            )
        }
    }

    private fun navigateToAiAvatar(uris: List<List<SelectedPicture>>, galbeRioCollection: GalbeRioCollection?) {
        // Runs on the main dispatcher in a new scope, so the suspending first() can wait for the
        // subscription flow.
        CoroutineScope(Dispatchers.Main).launch {
            // A state of true leads to the upload screen and false leads to the paywall. Any other
            // value does nothing.
            if (viewModel.state.value == true) {
                var subscriptionResult: SubscriptionData? = null

                // Only the first emission of the subscription flow is used. Its product id and
                // invoice token go to the upload screen.
                subscriptionResult = PayBoxInstance.getSubscriptionFlow().first()

                val productId = subscriptionResult?.productId
                val invoiceToken = subscriptionResult?.invoiceToken()
                val people = buildPeople(uris)

                // Skin selections are loaded for every path except galbeRioRoop.
                val selectedSkins = if (navArgs.uploadArg.path != "galbeRioRoop") {
                    // Selections are loaded with the collection id of the current navigation
                    // arguments.
                    viewModel.loadSelections(
                        requireContext(),
                        navArgs.uploadArg.collectionId
                    )
                } else {
                    null
                }

                eventListener?.openUploadScreen(
                    UploadBaseArg(
                        productId = productId,
                        invoiceToken = invoiceToken,
                        genderType = navArgs.uploadArg.genderType,
                        path = navArgs.uploadArg.path,
                        collectionId = navArgs.uploadArg.collectionId,
                        skinType = navArgs.uploadArg.skinType,
                        version = navArgs.uploadArg.version,
                        imageListMulti = uris,
                        galbeRioSelections = selectedSkins,
                        galbeRioCollection = galbeRioCollection,
                        peopleList = people
                    ),
                    null
                )
            } else if (viewModel.state.value == false) {
                // Only wellaRia gets its own preview; every other path uses the galbeRioRoop preview.
                val previewUrl = when (navArgs.uploadArg.path) {
                    "wellaRia" -> "wellaRia"
                    else -> "galbeRioRoop"
                }

                // Only the preview and the path are set; the other three fields are left null.
                val paywallExtra = PaywallData(
                    null,
                    null,
                    previewUrl,
                    null,
                    navArgs.uploadArg.path
                )

                // Built from the same URI lists, so the people counts match the images passed on.
                val people = buildPeople(uris)

                eventListener?.navigateWithDirections(
                    ActionEditPersonToPaywall(
                        paywallExtra,
                        UploadBaseArg(
                            genderType = navArgs.uploadArg.genderType,
                            path = navArgs.uploadArg.path,
                            collectionId = navArgs.uploadArg.collectionId,
                            skinType = navArgs.uploadArg.skinType,
                            version = navArgs.uploadArg.version,
                            imageListMulti = uris,
                            galbeRioSelections = if (navArgs.uploadArg.path != "galbeRioRoop") {
                                // The same path rule as the upload branch decides whether
                                // selections are loaded.
                                viewModel.loadSelections(
                                    requireContext(),
                                    navArgs.uploadArg.collectionId
                                )
                            } else {
                                null
                            },
                            galbeRioCollection = galbeRioCollection,
                            peopleList = people
                        )
                    ),
                    null
                )
            }
        }
    }

    /**
     * Pairs each row with the URI list at the same index. With lists of sizes 4 and 2, the rows
     * get counts 4 and 2; a missing list gives a count of null.
     */
    private fun buildPeople(uris: List<List<SelectedPicture>>): ArrayList<PeopleData> {
        val people = ArrayList<PeopleData>()
        viewModel.personList.forEachIndexed { index, person ->
            if (person is SelectEditPersonData) {
                val selectedCount = uris.getOrNull(index)?.size
                people.add(PeopleData(person.gender, person.lastSelectedSkinTone, selectedCount))
            }
        }
        return people
    }

    private fun startProgressHelper() {
        // Does nothing when the fragment is detached. Cancelling the dialog calls
        // progressCancelled.
        context?.let {
            progressHelper = LoadingDialog(it).apply {
                show(null, ::progressCancelled)
            }
        }
    }

    /**
     * Drops the dialog reference and clears the analysis state, so a cancelled import leaves no
     * progress behind.
     */
    internal fun progressCancelled() {
        progressHelper = null
        faceAnalysisViewModel.clearResources()
    }

    private fun updateSelectedImages(requestKey: String, list: List<MediaUriData>) {
        // run() is called directly, so the runnable executes on the calling thread, which is the
        // main thread when called from onGalleryResult's post.
        ImportPicturesRunnable(this, requestKey, list).run()
    }


}
