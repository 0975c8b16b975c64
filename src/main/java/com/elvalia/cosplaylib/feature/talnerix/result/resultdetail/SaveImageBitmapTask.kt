package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.share.saver.ImageFileExtension

internal class SaveImageBitmapTask constructor(
    private val fragment: ResultDetailFragmentAll,
    private val imageUrl: String,
) {
    suspend fun run() {
        val bitmap = Glide.with(fragment.requireContext())
            .asBitmap()
            .load(imageUrl)
            .submit()
            .get()

        val fragmentType = fragment.viewModel.resultItems.getOrNull(
            fragment.viewModel.selectedPosition
        )?.avatarID
        val importType = fragment.viewModel.resultItems.getOrNull(
            fragment.viewModel.selectedPosition
        )?.selectedIndex

        fragment.viewModel.eventTracker.analytics.logEvent(null, "app_convert")
        fragment.viewModel.eventTracker.analytics.logEvent(
            Bundle().apply {
                putString("src", "img")
                putString("itemId", fragmentType)
            },
            "appSave",
        )

        fragment.bitmapViewModel.saveBitmap(
            bitmapToSave = bitmap,
            imageFileExtension = if (fragment.viewModel.usePng) {
                ImageFileExtension.PNG
            } else {
                ImageFileExtension.JPG
            },
        )
    }
}
