/*
 * Fetches the image at the given URL as a bitmap and logs a conversion event, then a share event
 * carrying the selected item's avatar id. It then saves the bitmap as JPG or PNG according to the
 * view model's isJpg flag.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.share.saver.ImageFileExtension
import app.tracking.AppAnalytics

fun saveSharedImage(fragment: ResultListFragment, url: String) {

    // Glide's get() blocks until the bitmap arrives, so callers run this off the main thread.
    val bitmap = Glide.with(fragment.requireContext()).asBitmap().load(url).submit().get()
    val ID = fragment.viewModel.resultItems.getOrNull(fragment.viewModel.selectedIndex)?.avatarID
    val selectedIndex = fragment.viewModel.resultItems.getOrNull(fragment.viewModel.selectedIndex)?.selectedIndex

    AppAnalytics.logEvent(
        null,
        "app_convert"
    )
    AppAnalytics.logEvent(
        Bundle().apply {
            putString(
                "src",
                "img"
            )
            putString(
                "itemId",
                ID
            )
        },
        "appShare"
    )

    fragment.bitmapViewModel.saveBitmap(
        bitmap, if (fragment.viewModel.isJpg) ImageFileExtension.JPG else ImageFileExtension.PNG, true
    )
}
