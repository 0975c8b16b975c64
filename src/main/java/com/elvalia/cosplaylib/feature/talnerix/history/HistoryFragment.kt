package com.elvalia.cosplaylib.feature.talnerix.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.m_2
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentHistoryBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.GalbeRioSelectionList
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
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Back presses and the toolbar back button both finish the host activity through toolbarListener.
 */
class HistoryFragment : BaseFragment() {

    private val activityViewModel by activityViewModels<CosplayViewModel>()

    /**
     * Scoped to this fragment, unlike activityViewModel, which is shared with the activity and
     * other screens.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(HistoryViewModel.getInitializer())
        )[HistoryViewModel::class.java]
    }

    private var cosplayAdapter: HistoryResultAdapter? = null

    private var videoAdapter: HistoryVideoListAdapter? = null

    override fun getViewBinding(): ViewBinding = FragmentHistoryBinding.inflate(layoutInflater)

    override fun getViewModel(): HistoryViewModel = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is registered with the fragment as its owner, so it stops handling back
        // presses once the fragment is destroyed.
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

        // Runs on every return to this screen, not only when the view is first created.
        viewModel.checkListImmediate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.store.eventProvider.historyOpen()

        val itemClick = { clickAction: Any? ->
            dispatchItemClick(clickAction)
        }

        cosplayAdapter = HistoryResultAdapter(
            delegates = listOf(HistoryAdapterDelegate()),
            itemSystemClick = itemClick
        )

        // Only HistoryVideoData opens anything from the video list. Every other action from this
        // adapter is ignored, unlike itemClick, which goes through dispatchItemClick.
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
            val toolbarData =
                ToolbarData(
                    title = getString(R.string.cosplaylib_history),
                    menuResId = null,
                    isDoneButtonVisible = true,
                    titlePosition = -1,
                    titleColor = -1,
                    backButtonListener = toolbarListener,
                    onTitleClick = null,
                    onMenuClick = null
                )

            customToolbar.setToolbar(toolbarData)
        }

        (binding as FragmentHistoryBinding?)?.apply {
            // Scale-only transformation of the placeholder image
            Glide
                .with(requireContext())
                .load(R.drawable.history_placeholder)
                .q(DownsampleStrategy.b, m_2(), true)
                .into(emptyImage)
        }

        // The view model gets the same adapter instance that historyRv shows below.
        viewModel.setAdapter(cosplayAdapter)

        (binding as FragmentHistoryBinding?)?.apply {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            historyRv.layoutManager = linearLayoutManager
            historyRv.adapter = cosplayAdapter
        }

        (binding as FragmentHistoryBinding?)?.apply {
            val linearLayoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            resultRv.apply {
                layoutManager = linearLayoutManager
                // The horizontal list keeps its size when its items change.
                setHasFixedSize(true)
                adapter = videoAdapter
                // No off-screen rows are cached, so a row that scrolls away goes straight to the
                // recycled pool.
                setItemViewCacheSize(0)
            }
        }

        observeData()

        viewModel.checkIsEmpty()

        viewModel.fetchCosplayResults()

        viewModel.fetchCosplayVideoResults()

        checkActivityArguments()
    }

    private fun observeData() {
        lifecycleScope.launch {
            // The safe cast skips updates while the binding is null.
            viewModel.isEmptyState.collect { isEmpty ->
                (binding as FragmentHistoryBinding?)?.apply {
                    emptyImage.isVisible = isEmpty
                }
            }
        }

        lifecycleScope.launch {
            viewModel.cosplayResults.collect { results ->
                cosplayAdapter?.items = results
            }
        }

        lifecycleScope.launch {
            viewModel.cosplayVideoResults.collect { results ->
                videoAdapter?.items = results
            }
        }

        lifecycleScope.launch {
            viewModel.isVideoListVisible.collect { isVisible ->
                (binding as FragmentHistoryBinding?)?.apply {
                    resultRv.isVisible = isVisible
                }
            }
        }
    }

    private fun checkActivityArguments() {
        if (activityViewModel.selectedItem != null) {
            // Captured by the coroutine below
            var entity = activityViewModel.selectedItem
            // The item is cleared before navigating, so a later view creation does not open the
            // same result again.
            activityViewModel.selectedItem = null
            // Tied to the view lifecycle, so the launch is cancelled if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                val resultEntity = entity ?: return@launch
                val resultUiData = resultEntity.resultUiData
                withContext(Dispatchers.Main) {
                    // Only successful results navigate. Otherwise the item is dropped, because it
                    // was already cleared.
                    if (resultEntity.isSuccessful()) {

                        videoAdapter?.releasePlayers()

                        // A null generationId becomes an empty string. A null imageList makes
                        // previewImageCount the text "null".
                        val resultData = ResultNavigationData(
                            resultContentData = resultUiData,
                            generationId = resultEntity.generationId?.toString().orEmpty(),
                            previewImageCount = resultEntity.uploadArgument.imageList?.size.toString(),
                            galbeRioSelectionList = GalbeRioSelectionList(resultEntity.uploadArgument.galbeRioSelections),
                            genderType = resultEntity.uploadArgument.genderType.orEmpty(),
                            tagText = resultEntity.uploadArgument.galbeRioCollection?.tag_text,
                            path = resultEntity.uploadArgument.path,
                            photoTitle = resultEntity.uploadArgument.galbeRioCollection?.title,
                            collectionId = resultEntity.uploadArgument.collectionId,
                            correlationId = resultEntity.correlation_id,
                            paywallAsset = resultEntity.uploadArgument.galbeRioCollection?.paywall_asset,
                            sku = resultEntity.uploadArgument.galbeRioCollection?.result_group
                        )

                        navigateTo(HistoryToResultsAction(resultNavigationData = resultData))
                    }
                }
            }
        }
    }

    private fun dispatchItemClick(action: Any?) {

        when (action) {
            is HistoryItemAction.HistoryItemDeleteClick -> {
                val item = action.historyAdapterData

                // "Back to process" is offered only when the item has non-empty result content.
                val enableBackToProcess = !item?.resultUiData?.content.isNullOrEmpty()

                val correlationId = item?.correlationId

                openBottomSheet(
                    enableBackToProcess = enableBackToProcess,
                    correlationId = correlationId,
                    selectedItem = item
                )
            }

            is HistoryItemAction.HistoryVideoItemDeleteClick -> {
                val item = action.historyAdapterData

                // For videos, the same option depends on a non-empty url instead of result
                // content.
                val enableBackToProcess = !item?.url.isNullOrEmpty()

                val correlationId = item?.correlationId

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

    private fun navigateToImageResult(action: HistoryAdapterData) {
        viewModel.store.eventProvider.apply {
            imagePath = action.uploadArgument.path
            genderType = action.uploadArgument.genderType.orEmpty()
            skinType = action.uploadArgument.skinType.orEmpty()
            collectionId = action.uploadArgument.collectionId
        }

        // Any non-null content counts as a result here, even an empty list. The video path below
        // requires at least one element.
        val hasResult = (action.resultUiData?.content != null)

        if (hasResult) {
            // Players are released on every path that leaves this screen or starts an upload.
            videoAdapter?.releasePlayers()

            val resultData = ResultNavigationData(
                resultContentData = action.resultUiData,
                generationId = action.id.orEmpty(),
                previewImageCount = action.uploadArgument.imageList?.size.toString(),
                galbeRioSelectionList = GalbeRioSelectionList(action.uploadArgument.galbeRioSelections),
                genderType = action.uploadArgument.genderType.orEmpty(),
                tagText = action.uploadArgument.galbeRioCollection?.tag_text,
                path = action.uploadArgument.path,
                photoTitle = action.uploadArgument.galbeRioCollection?.title,
                collectionId = action.uploadArgument.collectionId,
                correlationId = action.correlationId,
                paywallAsset = action.uploadArgument.galbeRioCollection?.paywall_asset,
                sku = action.uploadArgument.galbeRioCollection?.result_group
            )

            navigateTo(
                directions = HistoryToResultsAction(
                    resultNavigationData = resultData
                )
            )
        } else {
            videoAdapter?.releasePlayers()

            // Items without a result restart the upload with their original argument and
            // correlation id.
            startUpload(
                uploadArgument = action.uploadArgument,
                correlationId = action.correlationId
            )
        }
    }

    private fun navigateToVideoResult(action: HistoryVideoData) {
        viewModel.store.eventProvider.apply {
            imagePath = action.uploadArgument.path
            genderType = action.uploadArgument.genderType.orEmpty()
            skinType = action.uploadArgument.skinType.orEmpty()
            // Video events never carry a collection id, even if the upload argument has one.
            collectionId = null
        }

        val hasResult = ((action.resultUiData?.content?.size ?: 0) > 0)

        if (hasResult) {

            videoAdapter?.releasePlayers()

            navigateTo(
                HistoryToVideoShareAction(directUrl = action.url)
            )
        } else {

            videoAdapter?.releasePlayers()

            startUpload(
                uploadArgument = action.uploadArgument,
                correlationId = action.correlationId
            )
        }
    }

    private fun openBottomSheet(
        enableBackToProcess: Boolean,
        correlationId: String?,
        selectedItem: BaseAdapterData?
    ) {
        val dialog = BottomSheetSelectorDialog(context = requireContext())

        val configure: BottomSheetSelectorDialog.() -> Unit = {
            items = viewModel.createBottomSheetItems(enableBackToProcess)
            onItemClick = { item ->
                viewModel.onBottomSheetItemClick(item, correlationId, selectedItem)
            }
        }
        // configure must run before the adapter is filled below, because the adapter reads
        // dialog.items.
        configure(dialog)

        dialog.mViewBinding.listView.apply {
            adapter = dialog.bottomSheetSelectorAdapter
            layoutManager = LinearLayoutManager(dialog.mViewBinding.root.context)
        }

        // Copies the items set by configure into the adapter. Setting them before configure would
        // show nothing.
        dialog.bottomSheetSelectorAdapter.items = dialog.items

        dialog.mViewBinding.cancelButton.setOnClickListener(DismissClickListener(dialog))

        dialog.bottomSheetDialog.show()
        // Called only after the dialog is shown.
        dialog.bottomSheetDialog.behavior.C(true)
    }

    /**
     * This is initialized when the fragment is constructed, so it already exists when onAttach
     * registers the back callback.
     */
    val toolbarListener = object : StandardCustomToolbar.ToolbarClickListener {
        override fun onClick() {
            // A safe call, so nothing happens if the fragment is already detached.
            activity?.finish()
        }
    }
}
