/*
 * Handles a pick from a bottom-sheet grid. When the picked item has a deeplink, it moves the
 * analytics property tag to the deeplink's collection and logs a promotion event. It then asks the
 * fragment to continue the AI avatar flow with the deeplink's fields. A null at the data, item or
 * deeplink level makes the call do nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import kotlinx.coroutines.launch

class AiProfileGridSelectedListener(
    val all: ResultDetailFragmentAll
) : (BottomSheetGridSelectorData?) -> Unit {
    override fun invoke(it: BottomSheetGridSelectorData?) {
        it?.let { data ->
            data.bottomSheetGridItemUIData?.let { item ->
                item.deeplink?.let { deeplink ->
                    val srcCollection = all.viewModel.analytics.propertyTag
                    all.viewModel.analytics.propertyTag = deeplink.collection
                    val tracker = all.viewModel.analytics
                    // Promotion event carries the collection the user came from, if known
                    val bundle = Bundle()
                    if (srcCollection != null) {
                        bundle.putString("srcCollection", srcCollection)
                    }
                    tracker.logEvent(bundle, "promotionSelected")
                    val path = deeplink.path
                    val collection = deeplink.collection
                    val usageState = deeplink.usage_state
                    val version = deeplink.version
                    // The launch happens only while the fragment's view binding exists, and null
                    // deeplink fields are passed on as empty strings.
                    if (all.binding != null) {
                        all.viewLifecycleOwner.lifecycleScope.launch {
                            all.checkAiAvatarContinue(
                                path.orEmpty(), collection.orEmpty(),
                                usageState.orEmpty(), version.orEmpty()
                            )
                        }
                    }
                }
            }
        }
    }

}
