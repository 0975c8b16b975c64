/*
 * Shows one stored pack's results as a two-column grid. fillResults turns the navigation argument
 * into rows kept in ResultListViewModel.adapterItems, and the adapter draws them through five
 * delegates. The span lookup widens every row that is not an image. Because the rows live in the
 * view model, they are built only while that list is empty. Save progress is observed while the
 * view is started, and BitmapViewModel share states go to ListenSaverListener. Both dialog methods
 * share alertDialog, so showing one dismisses the one before.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.res2.StringIds
import app.resultlist.holders.DownloadAllDelegate
import app.resultlist.holders.PromotedInfoDelegate
import app.resultlist.holders.SectionDataDelegate
import app.resultlist.holders.SectionInfoDelegate
import app.viewmodel.InitializerViewModelFactory
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentResultBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultInfoData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.RowItemAdapter
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.share.main.BitmapViewModel
import com.elvalia.cosplaylib.share.main.ShareState
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.toolbar.StandardToolbarData
import kotlinx.coroutines.launch

/**
 * The images of one stored pack, by section, with the save-all row and the promotion of the
 * pack's last section. HistoryFragment opens it through action_history_to_results with the pack as
 * resultNavArg; a tapped image opens the result detail, and save all or share goes through the
 * subscription check (SaveAllClickListener, shareItemClicked).
 */
class ResultListFragment : BaseFragment<FragmentResultBinding>() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so adapterItems outlives a view
     * that is destroyed and rebuilt.
     */
    override val viewModel: ResultListViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(ResultListViewModel.getInitializer())
        )[ResultListViewModel::class.java]
    }

    /**
     * Assigned in onViewCreated before its state is observed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmapViewModel: BitmapViewModel

    /**
     * Holds the last dialog shown, so the next show call can dismiss it first.
     */
    var alertDialog: CustomAlertDialog? = null

    var profileSelectorDialog: BottomSheetProfileSelectorDialog? = null

    /**
     * Created with the fragment and handed to the toolbar as the right icon's click listener.
     */
    val saveAllClickListener = SaveAllClickListener(this)

    /**
     * Null until onViewCreated; while it is null the span lookup's safe call gives every position
     * span 2.
     */
    private var resultAdapter: ResultListAdapter? = null

    override fun createBinding(): FragmentResultBinding = FragmentResultBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The rows are built once per view model, so a return from the detail keeps the list.
        if (viewModel.adapterItems.isEmpty()) {
            // requireArguments throws if no bundle was passed; a null resultNavArg leaves
            // adapterItems empty, so the next onViewCreated tries again.
            ResultListFragmentArgs.fromBundle(requireArguments()).resultNavArg?.let { fillResults(it) }
        }

        // Created with the application, but owned by this fragment; it must be assigned before the
        // state observer below.
        bitmapViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[BitmapViewModel::class.java]

        // If binding is null, no toolbar, adapter or button listener is set, but both observers
        // below are still registered.
        binding?.apply {
            customToolbar.setToolbar(
                StandardToolbarData(
                    title = viewModel.collectionTitle,
                    toolbarLeftIconClick = toolbarListener,
                    rightIconText = getString(R.string.cosplaylib_save_all),
                    toolbarRightIconClick = saveAllClickListener
                )
            )

            // Sections, the save-all row and the promotion take the whole width; images two a row.
            val layoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With rows [info, section0, 0-0, 0-1, 0-2, section1], positions 0 and 1 span 2
                // and positions 2 to 4 span 1; image 0-2 sits alone because section1 needs the
                // full width.
                override fun getSpanSize(position: Int): Int =
                    if (resultAdapter?.currentList?.getOrNull(position) is ItemData) 1 else 2
            }
            resultRv.layoutManager = layoutManager
            resultAdapter = ResultListAdapter(
                listOf(
                    SectionDataDelegate(),
                    RowItemAdapter(),
                    DownloadAllDelegate(),
                    SectionInfoDelegate(),
                    PromotedInfoDelegate()
                ),
                ResultClickHandler(this@ResultListFragment)
            )
            resultRv.adapter = resultAdapter
            // toList hands the adapter a snapshot, so later changes to adapterItems show only
            // after another submitList.
            resultAdapter?.submitList(viewModel.adapterItems.toList())

            cancelBtn.setOnClickListener(ResultListClickListener(this@ResultListFragment, 0))
            // Hidden once the rows are submitted, because nothing is loaded here.
            loadingLayout.gone()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Observation is cancelled when the view drops below STARTED, and a new
            // SaveProcessObserver starts each time it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SaveProcessObserver(this@ResultListFragment).observe()
            }
        }

        val listenSaver = ListenSaverListener(this)
        // The cast throws ClassCastException for any state that is not a ShareState; tying it to
        // viewLifecycleOwner removes the observer with the view.
        bitmapViewModel.state.observe(viewLifecycleOwner, ResultListObserver { state ->
            listenSaver(state as ShareState)
        })
    }

    /**
     * One section per generated prompt, titled by the pack's selection of that prompt, followed by
     * its images; the images also fill resultItems, which the detail pages through.
     */
    private fun fillResults(resultNavArg: ResultNavigationData) {
        // title fills both collectionTitle and collectionName; collection_id goes to packPrefix
        // and correlationId to collectionId.
        viewModel.apply {
            packNumber = resultNavArg.packNum
            packPrefix = resultNavArg.collection_id
            collectionId = resultNavArg.correlationId
            collectionTitle = resultNavArg.title
            collectionName = resultNavArg.title
            selectionKey = resultNavArg.tagText
            selectionValue = resultNavArg.customPaywallImage
            selectionGender = resultNavArg.genderType
            photoCnt = resultNavArg.photoCnt
            pathType = resultNavArg.pathType
        }

        // If this is null, every section title is null and no promotion row is added.
        val selections = resultNavArg.selections.galbeRioSelections
        var lastSection: SectionData? = null
        var lastItems: List<ItemData> = emptyList()
        // The info row always comes first; content that is null or has no Cosplay entries gives
        // just [info, downloadAll].
        viewModel.adapterItems.add(ResultInfoData("info"))
        // index counts every content entry, not only Cosplay ones, so content [other, Cosplay]
        // gives the id "section1".
        resultNavArg.resultArg?.content?.forEachIndexed { index, item ->
            if (item is ContentItem.Cosplay) {
                val section = SectionData(
                    "section$index",
                    selections?.firstOrNull { it?.prompt_id == item.prompt_id }?.title
                )
                // images wins whenever it is not null, even when empty. A null image or url is
                // dropped, but numbering keeps its place: [a, null, c] at index 2 gives "2-0" and
                // "2-2". image_urls is used only when images is null, always with the item's
                // dimensions.
                val items = item.images?.mapIndexedNotNull { imageIndex, image ->
                    image?.image_url?.let { url -> ItemData("$index-$imageIndex", url, image.dimensions ?: item.dimensions) }
                } ?: item.image_urls.orEmpty().mapIndexed { imageIndex, url ->
                    ItemData("$index-$imageIndex", url, item.dimensions)
                }
                viewModel.adapterItems.add(section)
                viewModel.adapterItems.addAll(items)
                // resultItems grows in grid order across all sections, so the nth image row
                // matches the nth entry.
                items.forEach { viewModel.resultItems.add(ResultDetailAllData(it.url, it.dimens)) }
                // These track the last Cosplay entry, which need not be the last content entry.
                lastSection = section
                lastItems = items
            }
        }
        viewModel.adapterItems.add(ResultDownloadAllData("downloadAll"))
        // The promotion comes from the last selection, whatever section it matches, and shows up
        // to four images: two images give two, six give four.
        selections?.lastOrNull()?.promotion?.let { promotion ->
            viewModel.adapterItems.add(ResultPromotedData("promoted", promotion, lastSection, lastItems.take(4)))
        }
    }

    /**
     * Non-subscribers meet the avatar paywall; the url, if any, is the image they asked to share.
     */
    fun showSaveAllPaywall(url: String?) {
        // Stored before navigating; if eventListener is null nothing opens, but the url is still
        // set.
        viewModel.selectedImageUrl = url
        eventListener?.navigateWithDirections(
            ActionAiavatarSaveAllToUnlock(PaywallData(path = viewModel.pathType)),
            null
        )
    }

    fun showOfflineDialog() {
        // Dismissing first keeps at most one of this fragment's dialogs on screen.
        alertDialog?.dismiss()
        // A new dialog each time; the dismiss action gets both the dialog and this fragment.
        val customAlertDialog = CustomAlertDialog(requireContext())
        customAlertDialog.show(
            CustomAlertDialogData(
                getString(StringIds.cosplaylib_you_are_offline),
                null,
                getString(StringIds.cosplaylib_try_again),
                null,
                null
            ),
            UploadSaveAllFailedInternetDismissAction(customAlertDialog, this),
            null
        )
        // Kept after show so the next dialog can dismiss it.
        alertDialog = customAlertDialog
    }

    /**
     * Same flow as the offline dialog, with only the message and the dismiss action changed.
     */
    fun showUploadSaveAllFailed() {
        alertDialog?.dismiss()
        val customAlertDialog = CustomAlertDialog(requireContext())
        customAlertDialog.show(
            CustomAlertDialogData(
                getString(StringIds.cosplaylib_something_went_wrong),
                null,
                getString(StringIds.cosplaylib_try_again),
                null,
                null
            ),
            UploadSaveAllFailedDismissAction(customAlertDialog, this),
            null
        )
        alertDialog = customAlertDialog
    }
}

/**
 * Each call returns a new ShowDifferentDismissAction bound to the fragment, typed as a plain
 * function.
 */
internal fun showDifferentClickedCallback(fragment: ResultListFragment): () -> Unit =
    ShowDifferentDismissAction(fragment)

/**
 * Fills the profile sheet with the stored profile's image and model and the new-profile entry.
 */
internal fun showAiProfileBottomSheet(
    fragment: ResultListFragment,
    aiAvatarImageUrl: String?,
    faceImageUrl: String?,
    path: String?,
    collection: String?,
    usage_state: String?,
    version: String?,
    cosplayResultEntity: CosplayResultEntity
): (BottomSheetProfileSelectorDialog) -> Unit =
    AiProfileSheetConfigurator(
        fragment,
        aiAvatarImageUrl ?: faceImageUrl,
        cosplayResultEntity.uploadArgument.modelId,
        path,
        collection,
        usage_state,
        version,
        cosplayResultEntity
    )
