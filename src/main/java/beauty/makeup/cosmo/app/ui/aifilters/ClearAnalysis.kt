package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto

// Keeps the source data of the photo; every other property goes back to its default.
suspend fun clearAnalysis(photo: ProcessingPhoto): ProcessingPhoto {
    // Positional arguments rely on the constructor's order for id, uri, bitmap, width and height.
    return ProcessingPhoto(
        photo.id,
        photo.uri,
        photo.bitmap,
        photo.width,
        photo.height,
        originalUri = photo.originalUri,
        originalBitmap = photo.originalBitmap
    )
}
