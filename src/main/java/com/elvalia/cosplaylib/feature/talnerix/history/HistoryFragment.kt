/*
 * Shows the user's past cosplay generations: photo results in a vertical list, video results in a
 * horizontal strip, and a placeholder image for the empty state. onViewCreated builds both
 * adapters and gives the photo adapter to the view model. It then binds the toolbar and lists,
 * starts the observers, launches the three loads and finally consumes any item the host activity
 * left pending. Row clicks go through resultClicked, which either opens a delete/retry bottom
 * sheet or calls the image or video handlers. Those handlers navigate to a result screen or
 * restart the upload, releasing video players first in every case. System back and the toolbar
 * icon both finish the activity.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.res2.Drawables
import app.res2.StringIds
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentHistoryBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.GalbeRioSelectionList
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterDelegate
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryItemAction
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryResultAdapter
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoListAdapter
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoRowDelegate
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorDialog
import com.elvalia.cosplaylib.uimodule.bottomsheet.DismissClickListener
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.StandardToolbarData
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {

    /**
     * Shared with the host activity; its selectedItem is a one-shot hand-off that
     * checkActivityArguments reads and clears.
     */
    private val activityViewModel by activityViewModels<CosplayViewModel>()

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives configuration
     * changes but not removal of the fragment; created on first access.
     */
    override val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(HistoryViewModel::class.java, HistoryViewModelInitializer)
            )
        )[HistoryViewModel::class.java]
    }

    /**
     * Null until onViewCreated; the same instance is attached to historyRv and handed to the view
     * model.
     */
    private var cosplayAdapter: HistoryResultAdapter? = null

    /**
     * Internal rather than private; its releasePlayers is called before every navigation or upload
     * restart.
     */
    internal var videoAdapter: HistoryVideoListAdapter? = null

    override fun createBinding(): FragmentHistoryBinding = FragmentHistoryBinding.inflate(layoutInflater)

    /**
     * The callback is registered with the fragment as lifecycle owner, so it is removed when the
     * fragment is destroyed. Because it is created enabled, system back is routed to
     * toolbarListener, which finishes the activity instead of popping a back stack.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    toolbarListener.onClick()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from a result screen. It uses viewModelScope,
        // so the work is not cancelled when the view stops.
        viewModel.viewModelScope.launch { checkListImmediate(viewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged each time the view is created, so recreating the view logs it again.
        viewModel.store.eventProvider.logEvent(null, "historyOpened")

        // Every click from a photo row, whether a delete action or row data, is forwarded
        // unchanged to resultClicked.
        val itemClick = { clickAction: Any? ->
            resultClicked(clickAction)
        }

        cosplayAdapter = HistoryResultAdapter(listOf(HistoryAdapterDelegate()), itemClick)

        // The video strip only reacts to HistoryVideoData; any other click object is ignored here.
        val itemSystemClick = { clickAction: Any? ->
            when (clickAction) {
                is HistoryVideoData -> {
                    navigateToVideoResult(clickAction)
                }
                else -> {}
            }
        }

        videoAdapter = HistoryVideoListAdapter(
            delegates = listOf(HistoryVideoRowDelegate()),
            itemSystemClick = itemSystemClick
        )

        (binding as FragmentHistoryBinding?)?.apply {
            // The left icon shares toolbarListener with the back-press callback, so both exits
            // behave the same.
            val toolbarData =
                StandardToolbarData(
                    title = getString(StringIds.cosplaylib_history),
                    toolbarLeftIconClick = toolbarListener
                )

            customToolbar.setToolbar(toolbarData)
        }

        (binding as FragmentHistoryBinding?)?.apply {
            // Scale-only transformation of the placeholder image
            Glide
                .with(requireContext())
                .load(Drawables.history_placeholder)
                .fitCenter()
                .into(emptyImage)
        }

        // Set before the adapter is attached to historyRv, so the view model holds the same
        // instance the list displays.
        viewModel.adapter = cosplayAdapter

        (binding as FragmentHistoryBinding?)?.apply {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            historyRv.layoutManager = linearLayoutManager
            historyRv.adapter = cosplayAdapter
        }

        (binding as FragmentHistoryBinding?)?.apply {
            // A non-reversed horizontal strip.
            val linearLayoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            resultRv.apply {
                layoutManager = linearLayoutManager
                setHasFixedSize(true)
                adapter = videoAdapter
                // A cache size of 0 keeps no off-screen rows in the view cache, so a row scrolled
                // back into view is always rebound.
                setItemViewCacheSize(0)
            }
        }

        // The observers are launched before the three loads below start.
        observeData()

        // The three loads run as separate coroutines, so no order between them is guaranteed.
        viewModel.viewModelScope.launch { checkIsEmpty(viewModel) }

        viewModel.viewModelScope.launch { fetchCosplayResults(viewModel) }

        viewModel.viewModelScope.launch { fetchCosplayVideoResults(viewModel) }

        // Runs after the views and adapters exist, since the lookup it launches may navigate
        // through them.
        checkActivityArguments()
    }

    /**
     * Each observer runs in its own coroutine on the fragment's lifecycleScope, not the view
     * lifecycle scope, so it lives until the fragment is destroyed.
     */
    private fun observeData() {
        // The empty state follows isLoading, which checkIsEmpty sets when both tables are empty.
        lifecycleScope.launch {
            ObserveDataLambda(this@HistoryFragment).invoke()
        }

        // The video rows that fetchCosplayVideoResults builds into selectedItem.
        lifecycleScope.launch {
            ListObserver(this@HistoryFragment).observe()
        }

        // The remaining two observers also get their own coroutines, so none blocks another's
        // collection.
        lifecycleScope.launch {
            UploadResultObserver(this@HistoryFragment).observe()
        }

        lifecycleScope.launch {
            ButtonVisibilityBlock(this@HistoryFragment).observe()
        }
    }

    /**
     * Consumes the pending item once: the value is copied and the shared field cleared before the
     * lookup starts, so a recreated view does not repeat it. The lookup runs on the view lifecycle
     * scope and is cancelled with the view.
     */
    private fun checkActivityArguments() {
        if (activityViewModel.selectedItem != null) {
            // Captured by the lookup below
            val targetCorId = Ref.ObjectRef<String?>()
            targetCorId.element = activityViewModel.selectedItem
            activityViewModel.selectedItem = null
            viewLifecycleOwner.lifecycleScope.launch {
                CheckActivityArgumentsLambda(this@HistoryFragment, targetCorId).invoke()
            }
        }
    }

    /**
     * Only successful entities navigate; otherwise the call does nothing. photoCnt comes from the
     * image list size, so 3 images give "3", while a null list gives the string "null". packNum is
     * the generationId as text, or empty when that is null.
     */
    internal fun navigateToPhotoResult(resultEntity: CosplayResultEntity, resultUiData: ResultData?) {
        if (resultEntity.isSuccessful) {

            videoAdapter?.releasePlayers()

            val resultData = ResultNavigationData(
                resultArg = resultUiData,
                packNum = resultEntity.generationId?.toString().orEmpty(),
                photoCnt = resultEntity.uploadArgument.imageList?.size.toString(),
                selections = GalbeRioSelectionList(resultEntity.uploadArgument.galbeRioSelections),
                genderType = resultEntity.uploadArgument.genderType.orEmpty(),
                tagText = resultEntity.uploadArgument.galbeRioCollection?.tag_text,
                pathType = resultEntity.uploadArgument.path,
                title = resultEntity.uploadArgument.galbeRioCollection?.title,
                collection_id = resultEntity.uploadArgument.collectionId,
                correlationId = resultEntity.correlation_id,
                customPaywallImage = resultEntity.uploadArgument.galbeRioCollection?.paywall_asset,
                result_group = resultEntity.uploadArgument.galbeRioCollection?.result_group
            )

            navigateWithDirections(this, HistoryToResultsAction(resultNavArg = resultData))
        }
    }

    /**
     * Dispatches on the runtime type: the two delete actions open the bottom sheet, and row data
     * goes to the matching handler. Anything else, including null, is ignored.
     */
    internal fun resultClicked(action: Any?) {

        when (action) {
            is HistoryItemAction.HistoryItemDeleteClick -> {
                val item = action.historyAdapterData

                // Back-to-process is offered only when the photo result has content; a null item
                // or an empty list gives false.
                val enableBackToProcess = !item?.resultUiData?.content.isNullOrEmpty()

                val correlationId = item?.correlation_id

                openBottomSheet(
                    enableBackToProcess = enableBackToProcess,
                    correlationId = correlationId,
                    selectedItem = item
                )
            }

            is HistoryItemAction.HistoryVideoItemDeleteClick -> {
                val item = action.historyAdapterData

                // For video rows, the same flag depends on a non-empty url instead.
                val enableBackToProcess = !item?.url.isNullOrEmpty()

                val correlationId = item?.correlation_id

                openBottomSheet(
                    enableBackToProcess = enableBackToProcess,
                    correlationId = correlationId,
                    selectedItem = item
                )
            }

            is HistoryVideoData -> {
                navigateToVideoResult(action)
            }

            is HistoryAdapterData -> {
                navigateToImageResult(action)
            }

            else -> {
            }
        }
    }

    /**
     * The analytics label and tag are set from the upload argument before the branch, so they
     * apply to both navigation and upload restart.
     */
    internal fun navigateToImageResult(action: HistoryAdapterData) {
        viewModel.store.eventProvider.apply {
            propertyLabel = action.uploadArgument.path
            propertyTag = action.uploadArgument.collectionId
        }

        // Only null counts as no result here: an empty content list still navigates, unlike the
        // video handler, which needs at least one entry.
        val hasResult = (action.resultUiData?.content != null)

        if (hasResult) {
            videoAdapter?.releasePlayers()

            val resultData = ResultNavigationData(
                resultArg = action.resultUiData,
                packNum = action.id.orEmpty(),
                photoCnt = action.uploadArgument.imageList?.size.toString(),
                selections = GalbeRioSelectionList(action.uploadArgument.galbeRioSelections),
                genderType = action.uploadArgument.genderType.orEmpty(),
                tagText = action.uploadArgument.galbeRioCollection?.tag_text,
                pathType = action.uploadArgument.path,
                title = action.uploadArgument.galbeRioCollection?.title,
                collection_id = action.uploadArgument.collectionId,
                correlationId = action.correlation_id,
                customPaywallImage = action.uploadArgument.galbeRioCollection?.paywall_asset,
                result_group = action.uploadArgument.galbeRioCollection?.result_group
            )

            navigateWithDirections(
                this,
                HistoryToResultsAction(
                    resultNavArg = resultData
                )
            )
        } else {
            videoAdapter?.releasePlayers()

            // The correlation id is passed as the file path, or an empty string when it is null.
            startUpload(
                uploadArgs = action.uploadArgument,
                filePath = action.correlation_id.orEmpty()
            )
        }
    }

    internal fun navigateToVideoResult(action: HistoryVideoData) {
        viewModel.store.eventProvider.apply {
            propertyLabel = action.uploadArgument.path
            // The tag is cleared so a collection id from an earlier photo click does not carry
            // over to video events.
            propertyTag = null
        }

        // Content of size 0 or null gives 0, which is not greater than 0, so the upload restarts;
        // size 1 navigates to sharing by url.
        val hasResult = ((action.resultUiData?.content?.size ?: 0) > 0)

        if (hasResult) {

            videoAdapter?.releasePlayers()

            navigateWithDirections(
                this,
                HistoryToVideoShareAction(url = action.url)
            )
        } else {

            videoAdapter?.releasePlayers()

            startUpload(
                uploadArgs = action.uploadArgument,
                filePath = action.correlation_id.orEmpty()
            )
        }
    }

    /**
     * Builds a fresh dialog on each call. The setup object fills it and decides what the chosen
     * action does, using the item and correlation id; only then are the list and cancel button
     * wired.
     */
    private fun openBottomSheet(
        enableBackToProcess: Boolean,
        correlationId: String?,
        selectedItem: BaseAdapterData?
    ) {
        val dialog = BottomSheetSelectorDialog(context = requireContext())

        // Fills dialog.items and the adapter, and handles the chosen action.
        BottomSheetSelectorSetup(enableBackToProcess, this, selectedItem, correlationId.orEmpty())
            .invoke(dialog)

        dialog.mViewBinding.listView.apply {
            adapter = dialog.bottomSheetSelectorAdapter
            layoutManager = LinearLayoutManager(dialog.mViewBinding.root.context)
        }

        dialog.mViewBinding.cancelButton.setOnClickListener(DismissClickListener(dialog))

        dialog.dialog.show()
        // Dragging is enabled after the dialog is shown.
        dialog.dialog.behavior.isDraggable = true
    }

    /**
     * Uses activity?, so the click does nothing when the fragment is no longer attached.
     */
    override val toolbarListener = object : StandardCustomToolbar.ToolbarClickListener {
        override fun onClick() {
            activity?.finish()
        }
    }
}
