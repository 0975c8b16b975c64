/*
 * Routes clicks from the result list to the owning fragment and its view model, choosing a branch
 * by the runtime type of the clicked object. A promotion click tags and logs analytics, then runs
 * the avatar-continue check on the view lifecycle scope. A download-all click goes to the
 * fragment's save-all listener. A detail click stores the selected index in the view model before
 * navigating, so the passed position matches it, and a share click runs on the view lifecycle
 * scope. Objects of any other type are ignored, because the when has no else branch.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultClickEvent
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import kotlinx.coroutines.launch

/**
 * Implementing the function type (Any) -> Unit lets this handler be passed wherever a plain click
 * lambda is expected.
 */
class ResultClickHandler(private val fragment: ResultListFragment) : (Any) -> Unit {

    override fun invoke(clickedData: Any) {
        when (clickedData) {
            is ResultPromotedData -> {
                fragment.viewModel.analytics.propertyTag = clickedData.galbeRioPromotion?.collection
                val srcCollection = fragment.viewModel.packPrefix
                val bundle = Bundle()
                // The key is added only when packPrefix is non-null, so the logged event can carry
                // an empty bundle.
                if (srcCollection != null) {
                    bundle.putString("srcCollection", srcCollection)
                }
                fragment.viewModel.analytics.logEvent(bundle, "tryResultPromotion")
                val scenario = clickedData.galbeRioPromotion?.collection
                val state = clickedData.galbeRioPromotion?.usage_state
                val version = clickedData.galbeRioPromotion?.version

                // The launch is skipped when binding is null, and the coroutine is cancelled when
                // the fragment's view is destroyed.
                if (fragment.binding != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.checkAiAvatarContinue(scenario, state, version)
                    }
                }
            }

            is ResultDownloadAllData -> {
                fragment.saveAllClickListener.onClick()
            }

            is ResultClickEvent.OpenDetail -> {
                val clickedItem = clickedData.itemData

                // Items are matched by url, and a miss (-1) falls back to 0, so an item whose url
                // is no longer in resultItems opens the first item.
                val index = fragment.viewModel.resultItems.indexOfFirst { item ->
                    clickedItem.url == item.url
                }

                fragment.viewModel.selectedIndex = if (index != -1) index else 0

                fragment.eventListener?.navigateWithDirections(
                    ActionFragmentResultToFragmentDetail(
                        resultDetailData = ResultDetailData(
                            photoCnt = fragment.viewModel.photoCnt,
                            packNum = fragment.viewModel.packNumber,
                            pathType = fragment.viewModel.pathType,
                            correlation_id = fragment.viewModel.collectionId,
                            genderType = fragment.viewModel.selectionGender,
                            tagText = fragment.viewModel.selectionKey,
                            customPaywallImage = fragment.viewModel.selectionValue,
                            position = fragment.viewModel.selectedIndex,
                            collection_id = fragment.viewModel.packPrefix,
                            contentDetail = fragment.viewModel.resultItems
                        )
                    ),
                    null
                )
            }

            is ResultClickEvent.Share -> {
                val item = clickedData.itemData
                // Unlike the promotion branch, this launch has no binding check before it reads
                // viewLifecycleOwner.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    shareItemClicked(item, fragment)
                }
            }
        }
    }

}
