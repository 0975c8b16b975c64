package beauty.makeup.cosmo.app.ui.aifilters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail

/**
 * Gender selection asserts selectedFaceId non-null, so a face must be selected first.
 */
internal suspend fun AiPhotoEditViewModel.onFaceSelectAction(face: FaceDetail) {
    // Store the selected face id in the processing photo.
    processingPhotoDataSource.dataStore.updateData { processingPhoto ->
        processingPhoto.copy(selectedFaceId = face.faceId)
    }
}
