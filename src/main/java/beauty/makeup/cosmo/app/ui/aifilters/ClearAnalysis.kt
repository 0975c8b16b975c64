package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto

// Keeps the source data of the photo; every other property goes back to its default.
suspend fun clearAnalysis(photo: ProcessingPhoto): ProcessingPhoto {
    return ProcessingPhoto(
        id = photo.id,
        originalImage = photo.originalImage,
        source = photo.source,
        sampledImage = photo.sampledImage,
        sampledImageSize = photo.sampledImageSize
    )
}
