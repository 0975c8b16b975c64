/*
 * Sealed family of enhancement payloads that Gson serializes: one holds a numeric scale factor,
 * the other a type string.
 */
package enhancement.model

import com.google.gson.annotations.SerializedName

sealed class EnhancementRequestType {

    class UpscaleEnhancementType : EnhancementRequestType() {
        @field:SerializedName("scale_factor")
        private var scaleFactor = 0
    }

    class TypeEnhancementType(
        @field:SerializedName("type") private val type: String
    ) : EnhancementRequestType()

}
