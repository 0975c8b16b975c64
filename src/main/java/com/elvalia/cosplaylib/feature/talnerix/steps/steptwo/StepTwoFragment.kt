/*
 * Shows the selfie-example screen for one step of a multi-step flow and hands the user's picked
 * photos on to face analysis. In onViewCreated, the activity-scoped sharedViewModel's name, key
 * and pendingLabel strings choose the minimum and maximum photo counts, the button text, the
 * toolbar title and which progress dashes are visible. submitSelection then either opens the
 * gallery with those counts or, when pendingLabel is "2", skips the gallery. A picked set comes
 * back through a fragment result and passes through handleGalleryResult, then
 * importPickedPictures, and finally faceAnalysisViewModel. importDialog is shared state:
 * importPickedPictures opens it, and the billing-process collector or the cancel button closes it.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import adapters.StepListAdapter
import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.ui.loading.LoadingDialog
import app.ui.loading.ProgressDialogData
import app.res2.Drawables
import app.res2.StringIds
import app.tracking.AppAnalytics

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.data.ErrorType
import com.elvalia.cosplaylib.core.base.data.State
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import device.DeviceController
import com.elvalia.cosplaylib.databinding.FragmentStepTwoBinding
import com.elvalia.cosplaylib.faceanalysis.FaceAnalysisViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.steps.SelectedImageCounts
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.adapter.StepImageData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgress
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hideKeyboard
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.makeInvisible
import com.elvalia.cosplaylib.uimodule.extensions.setMaxProgress
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.StandardToolbarData
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData

import kotlinx.coroutines.launch

import java.util.UUID

internal class StepTwoFragment : BaseFragment<FragmentStepTwoBinding>() {

    /**
     * Null until the first import. importPickedPictures replaces it on each import, and the
     * obProBillingProcess collector dismisses it on success or error.
     */
    var importDialog: LoadingDialog? = null

    var noInternetDialog: CustomAlertDialog? = null

    /**
     * Activity-scoped, so this fragment reads the same name, key, pendingLabel, mode and pending
     * fields as the activity's other fragments. Nearly every branch in this class is chosen by
     * comparing these strings.
     */
    val sharedViewModel: CosplayViewModel by activityViewModels()

    /**
     * Each of the three adapters is created on first use and receives a fixed three-item list in
     * onViewCreated.
     */
    val goodExamplesListAdapter by lazy {
        StepListAdapter()
    }
    private val badExamplesListAdapter by lazy {
        StepListAdapter()
    }
    private val avoidShotsListAdapter by lazy {
        StepListAdapter()
    }

    /**
     * Scoped to this fragment and built through an initializer that hands it the Application.
     */
    override val viewModel: GalbeRioStepViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(GalbeRioStepViewModel::class.java) {
                    // The !! throws if the creation extras carry no Application under
                    // APPLICATION_KEY.
                    GalbeRioStepViewModel(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!)
                }
            )
        )[GalbeRioStepViewModel::class.java]
    }

    /**
     * Fragment-scoped; its MINIMUM_PASSABLE_COUNT is set in onViewCreated, before any photos can
     * be imported.
     */
    val faceAnalysisViewModel: FaceAnalysisViewModel by viewModels()

    override fun createBinding() =
        FragmentStepTwoBinding.inflate(layoutInflater)

    /**
     * Shared by the toolbar's left icon and the system back callback, so both leave the screen the
     * same way. With pendingLabel "2" the whole activity finishes; otherwise only one destination
     * is popped.
     */
    override val toolbarListener = object : StandardCustomToolbar.ToolbarClickListener {
        override fun onClick() {
            hideKeyboard()

            if (sharedViewModel.pendingLabel == "2") {
                activity?.finish()
            } else {
                findNavController().navigateUp()
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it handles back only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    toolbarListener.onClick()
                }
            }
        )
    }


    private fun setToolbar() {
        // aiAvatar wins over pendingLabel, so an aiAvatar flow always shows the step_2_2 title
        // whatever its label.
        val titleName = if (sharedViewModel.name == "aiAvatar") {
            getString(StringIds.cosplaylib_step_2_2)
        } else {
            if (sharedViewModel.pendingLabel == "2") {
                getString(StringIds.cosplaylib_step_1_2)
            } else {
                // "Step 1/2" becomes "Step 3/3", or "Step 3/4" for animateDiff
                getString(StringIds.cosplaylib_step_1_2)
                    .replace("2", if (sharedViewModel.name == "animateDiff") "4" else "3")
                    .replace("1", "3")
            }
        }

        val data = StandardToolbarData(
            title = titleName,
            toolbarLeftIconClick = toolbarListener,
            leftIconResourceId = -1,
        )
        binding?.customToolbar?.setToolbar(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sticker key is tested before any name, so a sticker key overrides every name check
        // below. Each branch sets initialPageSize to the count set's max and pageSize to its min.
        // Where the button text is set, the literal "10" is replaced by min and "15" by max; if
        // the localized text lacks either literal, that part stays unchanged.
        if (sharedViewModel.key.startsWith("sticker")) {
            binding?.continueButton?.text =
                getString(StringIds.cosplaylib_upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.AI_MIX_STICKER.min.toString())
                    .replace("15", SelectedImageCounts.AI_MIX_STICKER.max.toString())
            // These assignments must happen before submitSelection runs, because it passes
            // pageSize and initialPageSize to the gallery.
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX_STICKER.min
            viewModel.initialPageSize = SelectedImageCounts.AI_MIX_STICKER.max
            viewModel.pageSize = SelectedImageCounts.AI_MIX_STICKER.min

        } else if (sharedViewModel.name == "aiAvatar") {
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_AVATAR.min
            viewModel.initialPageSize = SelectedImageCounts.AI_AVATAR.max
            viewModel.pageSize = SelectedImageCounts.AI_AVATAR.min

        } else if (sharedViewModel.name == "wellaRia") {
            binding?.continueButton?.text =
                getString(StringIds.cosplaylib_upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.AI_MIX.min.toString())
                    .replace("15", SelectedImageCounts.AI_MIX.max.toString())
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX.min
            viewModel.initialPageSize = SelectedImageCounts.AI_MIX.max
            viewModel.pageSize = SelectedImageCounts.AI_MIX.min

        } else if (sharedViewModel.name == "zalreRio") {
            binding?.continueButton?.text =
                getString(StringIds.cosplaylib_upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.AI_MIX_VIDEO.min.toString())
                    .replace("15", SelectedImageCounts.AI_MIX_VIDEO.max.toString())
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX_VIDEO.min
            viewModel.initialPageSize = SelectedImageCounts.AI_MIX_VIDEO.max
            viewModel.pageSize = SelectedImageCounts.AI_MIX_VIDEO.min

        } else if (sharedViewModel.name == "animateDiff") {
            binding?.continueButton?.text =
                getString(StringIds.cosplaylib_upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.ANIMATE_DIFF.min.toString())
                    .replace("15", SelectedImageCounts.ANIMATE_DIFF.max.toString())
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.ANIMATE_DIFF.min
            viewModel.initialPageSize = SelectedImageCounts.ANIMATE_DIFF.max
            viewModel.pageSize = SelectedImageCounts.ANIMATE_DIFF.min

        } else {
            binding?.continueButton?.text =
                getString(StringIds.cosplaylib_upload_selfies_10_20)
                    .replace("10", SelectedImageCounts.FACE_SWAP.min.toString())
                    .replace("15", SelectedImageCounts.FACE_SWAP.max.toString())
            faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FACE_SWAP.min
            viewModel.initialPageSize = SelectedImageCounts.FACE_SWAP.max
            viewModel.pageSize = SelectedImageCounts.FACE_SWAP.min
        }

        setToolbar()

        binding?.thirdDash?.let {
            it.setMaxProgress()
            it.animateProgress()
        }

        // Each RecyclerView gets its own GridLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        val layoutManager2 = GridLayoutManager(requireContext(), 3)
        val layoutManager3 = GridLayoutManager(requireContext(), 3)

        // Only the good-examples grid gets the custom span lookup; the other two grids place one
        // item per span across 3 columns.
        val spanSizeLookup = StepTwoSpanSizeLookup(this)
        layoutManager.spanSizeLookup = spanSizeLookup

        binding?.let {
            it.rwStep21.apply {
                adapter = goodExamplesListAdapter
                this.layoutManager = layoutManager
            }
            it.rwStep22.apply {
                adapter = badExamplesListAdapter
                this.layoutManager = layoutManager2
            }
            it.rwStepAvoidShots.apply {
                adapter = avoidShotsListAdapter
                this.layoutManager = layoutManager3
            }
        }

        // The ids "1" to "3" repeat across the three lists; each list lives in its own adapter.
        // The third argument is true for the good list, false for the bad list and null for the
        // avoid-shots list.
        goodExamplesListAdapter.submitList(
            arrayListOf<BaseAdapterData>(
                StepImageData("1", Drawables.good_ex_1, true),
                StepImageData("2", Drawables.good_ex_2, true),
        StepImageData("3", Drawables.good_ex_3, true)
            )
        )

        badExamplesListAdapter.submitList(
            arrayListOf<BaseAdapterData>(
                StepImageData("1", Drawables.bad_ex_1, false),
                StepImageData("2", Drawables.bad_ex_2, false),
        StepImageData("3", Drawables.bad_ex_3, false)
            )
        )

        avoidShotsListAdapter.submitList(
            arrayListOf<BaseAdapterData>(
                StepImageData("1", Drawables.similar_1, null),
                StepImageData("2", Drawables.similar_2, null),
        StepImageData("3", Drawables.similar_3, null)
            )
        )

        // Collecting in viewLifecycleOwner's scope stops when the view is destroyed, so
        // requireContext is not reached after teardown. Only an Error carrying ShowError produces
        // a toast; a null message falls back to the try-again text.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.obToolbarIcon.collect {
                when (it) {
                    is State.Loading -> {

                    }

                    is State.Success -> {

                    }

                    is State.Error -> {
                        if (it.errorType is ErrorType.ShowError) {
                            Toast.makeText(
                                requireContext(),
                                it.errorType.errorMessage ?: getString(StringIds.cosplaylib_try_again),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The state may be null, which is ignored. On Error, the toast appears only while
            // importDialog is still showing, so an error arriving after the user cancelled the
            // dialog shows nothing.
            viewModel.obProBillingProcess.collect {
                when (it) {
                    is State.Loading -> {

                    }

                    is State.Success -> {
                        if (importDialog?.isShowing == true) {
                            importDialog?.dismissDialog()
                        }
                    }

                    is State.Error -> {
                        if (importDialog?.isShowing == true) {
                            importDialog?.dismissDialog()

                            if (it.errorType is ErrorType.ShowError) {
                                Toast.makeText(
                                    requireContext(),
                                    it.errorType.errorMessage ?: getString(StringIds.cosplaylib_try_again),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    null -> {}
                }
            }
        }

        // Results arrive under the same key used for the bundle entry. A missing entry, or one of
        // another type, makes the listener return without doing anything.
        setFragmentResultListener("Fragment_GALLERY_REQUEST_KEY_STEPS") { _, bundle ->
            if (BundleCompat.getParcelable(
                    bundle,
                    "Fragment_GALLERY_REQUEST_KEY_STEPS",
                    GalleryFragmentResult::class.java
                ) == null
            ) return@setFragmentResultListener
            val galleryResult = BundleCompat.getParcelable(
                bundle,
                "Fragment_GALLERY_REQUEST_KEY_STEPS",
                GalleryFragmentResult::class.java
            ) as GalleryFragmentResult

            handleGalleryResult(galleryResult)
        }

        // submitSelection is also re-entered from the daily-limit result listener below, so both
        // paths share one navigation decision.
        binding?.run {
            continueButton.setOnClickListener {
                submitSelection()
            }
        }

        AppAnalytics.logEvent(null, "selfieExamplesOpen")

        // aiAvatar keeps the layout's default dashes. With pendingLabel "2", the first two dashes
        // show, the fourth becomes invisible (keeping its space), expStep2 is hidden and the third
        // dash gets a 12 dp start margin.
        if (sharedViewModel.name != "aiAvatar") {
            if (sharedViewModel.pendingLabel == "2") {
                binding?.firstDash?.show()
                binding?.secondDash?.show()
                binding?.forthDash?.makeInvisible()
                binding?.expStep2?.hide()
                binding?.thirdDash?.let {
                    val st = (it.layoutParams as ViewGroup.MarginLayoutParams)
                    st.marginStart = (12).dpToPx
                    it.layoutParams = st
                }
                // Replaces the count text set earlier, because with pendingLabel "2"
                // submitSelection navigates to person editing instead of the gallery.
                binding?.continueButton?.text = getString(StringIds.cosplaylib_btn_continue)

                binding?.headerWE?.text = getString(StringIds.cosplaylib_before_moving)
            } else {
                // animateDiff hides the second and fourth dashes; every other non-aiAvatar name
                // hides only the second.
                if (sharedViewModel.name == "animateDiff") {
                    binding?.forthDash?.makeInvisible()
                    binding?.secondDash?.makeInvisible()
                } else {
                    binding?.secondDash?.makeInvisible()
                }
            }
        }

        // Only a true value reruns submitSelection; false or a missing entry leaves the screen as
        // it is.
        setFragmentResultListener("REQUEST_DAILY_LIMIT_RESULT") { _, result ->
            val value = result.getBoolean("REQUEST_DAILY_LIMIT_RESULT", false)
            if (value) {
                submitSelection()
            }
        }
    }

    private fun onInternetCancel(alertDialog: CustomAlertDialog) {
        alertDialog.dismiss()
    }

    /**
     * Retry re-enters handleGalleryResult, which checks connectivity again, so a device that is
     * still offline gets a fresh dialog.
     */
    private fun onInternetRetry(
        galleryFragmentResult: GalleryFragmentResult,
        alertDialog: CustomAlertDialog
    ) {
        alertDialog.dismiss()
        handleGalleryResult(galleryFragmentResult)
    }

    fun handleGalleryResult(galleryFragmentResult: GalleryFragmentResult) {
        // When offline, only a multiple selection raises the offline dialog; any other result type
        // is dropped without feedback.
        if (DeviceController(requireContext()).isInternetAvailable().not()) {
            if (galleryFragmentResult is GalleryFragmentResult.Selected.MultipleSelection) {
                val alertDialog = CustomAlertDialog(requireContext())
                alertDialog.show(
                    CustomAlertDialogData(
                        getString(StringIds.cosplaylib_you_are_offline),
                        getString(StringIds.cosplaylib_are_not_connected),
                        getString(StringIds.cosplaylib_try_again),
                        getString(StringIds.cosplaylib_cancel),
                        null,
                    ),
                    { onInternetRetry(galleryFragmentResult, alertDialog) },
                    { onInternetCancel(alertDialog) }
                )
            }
        } else {
            // When online, only a multiple selection is imported; single or cancelled results do
            // nothing.
            when (galleryFragmentResult) {
                is GalleryFragmentResult.Selected.MultipleSelection -> {
                    val selectedItems = galleryFragmentResult.selectedItems
                    // The import waits 200 ms on the root view's handler; if binding is already
                    // null, nothing is posted and the import is skipped.
                    binding?.rootLayout?.postDelayed(
                        { importPickedPictures(selectedItems) },
                        200
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Example: five picked items open a dialog whose counter reads "0/5" with a maximum of 5.
     */
    private fun importPickedPictures(selectedItem: List<MediaUriData>) {
        val dialog = LoadingDialog(requireContext())
        importDialog = dialog

        dialog.show(
            ProgressDialogData(
                "0/" + selectedItem.size,
                getString(StringIds.cosplaylib_importing_photos),
                selectedItem.size,
                getString(StringIds.cosplaylib_cancel)
            )
        ) {
            // Cancel only closes the dialog. The face analysis scheduled below
            // still runs, and later results find the dialog closed.
            importDialog?.dismissDialog()
        }

        // Each picture gets a random int derived from a new UUID's hash, not its list position, as
        // its id.
        val selectedImage = selectedItem.map {
            SelectedPicture(it.uri, UUID.randomUUID().hashCode())
        }.toMutableList()

        // Pairs each new id with the gallery item at the same index; this relies on map keeping
        // the input order, so both lists line up one to one.
        viewModel.mediaUris = ArrayList(selectedImage.mapIndexed { index, selectedPicture ->
            MediaUriDataViewData(
                selectedImage[index].imageId,
                selectedItem[index]
            )
        })

        // Face analysis starts 200 ms later under a freshly generated random string, so each
        // import is submitted under its own identifier.
        binding?.rootLayout?.postDelayed({
            faceAnalysisViewModel.processSelectedPictures(requireContext(), UUID.randomUUID().toString(), ArrayList(selectedImage))
        }, 200)
    }

    fun submitSelection() {
        // With pendingLabel "2" the request carries no images and goes straight to person editing;
        // otherwise the gallery opens.
        if (sharedViewModel.pendingLabel == "2") {
            val request = UploadBaseArg(
                null,
                null,
                null,
                sharedViewModel.name,
                sharedViewModel.key,
                null,
                sharedViewModel.pendingLabel,
                imageList = null,
                usageState = sharedViewModel.mode
            )
            eventListener?.navigateWithDirections(
                ActionSteps2ToEditPerson(request),
                null
            )
        } else {
            eventListener?.navigateWithDirections(
                ActionStepsToGalleryNav(
                    GallerySelectionType.Multiple(
                        viewModel.pageSize,
                        viewModel.initialPageSize,
                        emptyList(),
                        false
                    ),
                    KEYGALLERYFACEDETECTIONCONFIG = FaceDetectionConfig(Int.MAX_VALUE)
                ),
                null
            )
        }
    }

    /**
     * Builds the upload request from the shared pending title, url, label, key and mode, plus the
     * given pendingName in place of sharedViewModel.name, the given images and the collection. The
     * first two fields are empty strings. It then opens the paywall destination.
     */
    fun openResultPagePaywall(
        paywallData: PaywallData?,
        keyPair: ArrayList<String>?,
        selectedItems: ArrayList<SelectedPicture>?,
        galbeRioCollection: GalbeRioCollection?,
        pendingName: String?
    ) {
        val request = UploadBaseArg(
            "",
            "",
            sharedViewModel.pendingTitle,
            pendingName,
            sharedViewModel.key,
            sharedViewModel.pendingUrl,
            sharedViewModel.pendingLabel,
            imageList = selectedItems,
            galbeRioCollection = galbeRioCollection,
            usageState = sharedViewModel.mode
        )

        eventListener?.navigateWithDirections(
            ActionStep2ToPaywall(paywallData, request),
            null
        )
    }

    /**
     * Builds the same request as openResultPagePaywall and differs only in navigating to the
     * yearly paywall destination.
     */
    fun showExceptResultPagePaywall(
        paywallData: PaywallData?,
        keyPair: ArrayList<String>?,
        selectedItems: ArrayList<SelectedPicture>?,
        galbeRioCollection: GalbeRioCollection?,
        pendingName: String?
    ) {
        val request = UploadBaseArg(
            "",
            "",
            sharedViewModel.pendingTitle,
            pendingName,
            sharedViewModel.key,
            sharedViewModel.pendingUrl,
            sharedViewModel.pendingLabel,
            imageList = selectedItems,
            galbeRioCollection = galbeRioCollection,
            usageState = sharedViewModel.mode
        )

        eventListener?.navigateWithDirections(
            ActionStep2ToYearlyPaywall(paywallData, request),
            null
        )
    }
}
