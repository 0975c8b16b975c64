package enhancement.model

import zc.b_2

/**
 * Because the class is sealed, only these two subtypes exist, each with one annotated field.
 */
sealed class EnhancementType2 {

    class UpscaleEnhancementType : EnhancementType2() {
        @field:b_2("scale_factor")
        private var scaleFactor = 0
    }

    class TypeEnhancementType(
        @field:b_2("type") private val type: String
    ) : EnhancementType2()

}
