/*
 * Downloads the image at imageUrl as a bitmap, logs a conversion event and a share event, then
 * asks the bitmap view model to save it with share set to true. ShareImageTask runs it on the IO
 * dispatcher and handles its failures.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.share.saver.ImageFileExtension

internal class ShareImageBitmapTask constructor(
    private val fragment: ResultDetailFragmentAll,
    private val imageUrl: String,
) {
    suspend fun run() {
        // submit().get() blocks until Glide finishes loading and throws if the load fails.
        val bitmap = Glide.with(fragment.requireContext())
            .asBitmap()
            .load(imageUrl)
            .submit()
            .get()

        // getOrNull returns null when totalCount is out of range, and itemId is then logged as
        // null.
        val fragmentType = fragment.viewModel.resultItems.getOrNull(
            fragment.viewModel.totalCount
        )?.avatarID
        val importType = fragment.viewModel.resultItems.getOrNull(
            fragment.viewModel.totalCount
        )?.selectedIndex

        fragment.viewModel.analytics.logEvent(null, "app_convert")
        fragment.viewModel.analytics.logEvent(
            Bundle().apply {
                putString("src", "img")
                putString("itemId", fragmentType)
            },
            "appShare",
        )

        fragment.bitmapViewModel.saveBitmap(
            bitmap = bitmap,
            imageFileExtension = if (fragment.viewModel.isJpg) {
                ImageFileExtension.JPG
            } else {
                ImageFileExtension.PNG
            },
            share = true,
        )
    }
}
