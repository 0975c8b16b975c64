package beauty.makeup.cosmo.app.ui.supereditor.data

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.BoundingBox
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail

// size packs the image width in the upper 32 bits and the height in the lower 32 bits
fun SelectableFace.toAiFiltersFace(size: Long) =
    FaceDetail(
        faceId = indexText,
        boundingBox = BoundingBox(
            top = (faceData.faceRect.top.toFloat() / (size and 0xFFFFFFFFL).toInt()),
            left = (faceData.faceRect.left.toFloat() / (size shr 32).toInt()),
            width = (faceData.faceRect.width()).toFloat() / (size shr 32).toInt(),
            height = (faceData.faceRect.height()).toFloat() / (size and 0xFFFFFFFFL).toInt()
        ),
        gender = Gender.Female
    )
