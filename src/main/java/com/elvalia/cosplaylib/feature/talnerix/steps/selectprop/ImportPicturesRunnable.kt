/*
 * Starts a photo import. It shows a cancellable loading dialog sized to the number of pictures,
 * gives each picked URI a random image id and stores the matching view data on the fragment's view
 * model. It then schedules face processing 200 ms later on the root view.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import app.res2.StringIds
import app.ui.loading.LoadingDialog
import app.ui.loading.ProgressDialogData
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import java.util.UUID

class ImportPicturesRunnable(
    private val fragment: SelectEditPersonFragment,
    private val processId: String,
    private val list: List<MediaUriData>
) : Runnable {

    override fun run() {
        val progressHelper = LoadingDialog(fragment.requireContext())
        fragment.progressHelper = progressHelper
        // For 3 pictures the dialog starts at "0/3" with a maximum of 3. Cancelling calls the
        // fragment's progressCancelled.
        progressHelper.show(
            ProgressDialogData(
                "0/".plus(list.size),
                fragment.getString(StringIds.cosplaylib_importing_photos),
                list.size,
                fragment.getString(StringIds.cosplaylib_cancel)
            ),
            fragment::progressCancelled
        )

        val selectedImages = list.map { uriData ->
            SelectedPicture(
                uri = uriData.uri,
                imageId = UUID.randomUUID().hashCode()
            )
        }

        val checkArray = ArrayList(selectedImages)

        val viewDataList: MutableList<MediaUriDataViewData> = mutableListOf()
        // Indexes into list line up because selectedImages was mapped from list in the same order.
        checkArray.forEachIndexed { index, selectedPicture ->
            val picture = MediaUriDataViewData(
                selectedPicture.imageId,
                list[index]
            )
            viewDataList.add(picture)
        }

        val mediaList = ArrayList(viewDataList)

        fragment.viewModel.mediaUris = mediaList

        // If binding or its root view is null, the processing step is never posted.
        fragment.binding?.rootView?.postDelayed(
            ProcessSelectedPicturesRunnable(
                fragment,
                processId,
                checkArray
            ),
            200L
        )
    }
}
