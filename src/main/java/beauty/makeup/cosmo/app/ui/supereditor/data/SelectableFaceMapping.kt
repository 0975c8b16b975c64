package beauty.makeup.cosmo.app.ui.supereditor.data

import androidx.compose.ui.unit.IntSize
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.BoundingBox
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail

// The face's rect in image pixels, as fractions of the image's size
fun SelectableFace.toAiFiltersFace(size: IntSize) =
    FaceDetail(
        faceId = indexText,
        boundingBox = BoundingBox(
            top = (faceData.faceRect.top.toFloat() / size.height),
            left = (faceData.faceRect.left.toFloat() / size.width),
            width = (faceData.faceRect.width()).toFloat() / size.width,
            height = (faceData.faceRect.height()).toFloat() / size.height
        ),
        gender = Gender.Female
    )
