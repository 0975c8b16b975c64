package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.data.media.MediaItem.Image

class PhotosItemContent(
    private val photos: List<Image>
) {
    // Each slot is shifted 16dp to the left so the photos overlap; slots without a photo show a placeholder.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Photos fill slots in list order; with one photo, slots 1 to 3 show placeholders. The
        // offset grows with index, so slot 3 sits 48dp left.
        if (index < photos.size) {
            SelectedPhoto(
                image = photos[index],
                modifier =
                    Modifier.offset(x = (-16 * index).dp)
            )
        } else {
            EmptyPhoto(
                modifier =
                    Modifier.offset(x = (-16 * index).dp),
            )
        }
    }

}
