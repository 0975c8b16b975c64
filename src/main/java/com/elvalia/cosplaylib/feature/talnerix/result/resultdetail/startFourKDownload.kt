/*
 * Logs analytics for a 4K save, then asks the view model to fetch the 4K image for this avatar
 * URL.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.tracking.AppAnalytics
import android.os.Bundle
import com.elvalia.cosplaylib.core.extensions.getPackageNameOrDefault

internal fun ResultDetailFragmentAll.startFourKDownload(
    avatarId: String,
    url: String
) {
    //analytics for 4k download
    AppAnalytics.logEvent(null, "app_convert")
    val bundle = Bundle().apply {
        putString("src", "superImg")
        putString("itemId", avatarId)
    }
    AppAnalytics.logEvent(bundle, "appSave")
    // The app's package name is sent as app_id, and a missing packNumber becomes an empty
    // correlation string.
    viewModel.get4kImage(
        activity = requireActivity(),
        app_id = requireContext().getPackageNameOrDefault(),
        url = url,
        correlation = viewModel.packNumber ?: ""
    )
}
