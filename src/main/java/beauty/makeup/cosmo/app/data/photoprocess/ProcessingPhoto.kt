/*
 * Holds one photo's editing state as an immutable, serializable value: the picked image, its
 * downscaled copy, detected faces, chosen categories and genders, and the histories of filters and
 * modules applied or reverted. Custom serializers let kotlinx.serialization encode the Android and
 * library types among the fields. Updates go through copy(), which runs the constructor again and
 * so recomputes baseImage from the new module list.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import beauty.makeup.cosmo.app.data.serialization.FaceDetailSerializer
import beauty.makeup.cosmo.app.data.serialization.FileSerializer
import beauty.makeup.cosmo.app.data.serialization.MatrixSerializer
import beauty.makeup.cosmo.app.data.serialization.SizeSerializer
import beauty.makeup.cosmo.app.data.serialization.UriSerializer
import beauty.makeup.cosmo.app.data.serialization.V3CategoryDataSerializer
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import java.io.File
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The id default draws a fresh random UUID for each constructed instance, while copy() keeps the
 * existing id.
 */
@Serializable
data class ProcessingPhoto(
    val id: String = UUID.randomUUID().toString(),
    @Serializable(with = UriSerializer::class) val originalImage: Uri,
    val source: Source,
    @Serializable(with = FileSerializer::class) val sampledImage: File? = null,
    @Serializable(with = SizeSerializer::class) val sampledImageSize: Size? = null,
    val correlationId: String? = null,
    val imageId: String? = null,
    val faceDetails: List<@Serializable(with = FaceDetailSerializer::class) FaceDetail>? = null,
    val categories: List<
        @Serializable(with = V3CategoryDataSerializer::class)
        V3CategoryData,
        > = listOf(),
    val selectedFaceId: String? = null,
    val selectedGenders: Map<String, Gender> = mapOf(),
    val savedFilters: List<AppliedFilter> = listOf(),
    val appliedFilters: List<AppliedFilter> = listOf(),
    val revertedFilters: List<AppliedFilter> = listOf(),
    val appliedModules: List<AppliedModule> = listOf(),
    val revertedModules: List<AppliedModule> = listOf(),
    val appliedFilter: AppliedFilter? = null,
    @Serializable(with = MatrixSerializer::class) val matrix: Matrix? = null,
) {
    // Output of the last applied module, or the sampled image when none has been applied.
    @Serializable(with = FileSerializer::class)
    val baseImage =
        if (appliedModules.any()) {
            // imageUrl is read as a local file path, so with two applied modules the second
            // module's output becomes the base.
            File(appliedModules.last().imageUrl)
        } else {
            // This is null when no sampled image has been set yet.
            sampledImage
        }

    companion object {
        /**
         * Built once with a blank Uri, so every use shares this one instance and its single id.
         */
        val empty =
            ProcessingPhoto(originalImage = Uri.EMPTY, source = Source.CustomGallery)
    }

    enum class Source(val id: String) {
        CustomGallery(id = "customGallery"),
        Camera(id = "camera"),
        NativeAccess("nativeAccess")
    }
}
