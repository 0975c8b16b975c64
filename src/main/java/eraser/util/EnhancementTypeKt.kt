package eraser.util

import com.elvalia.enhancementlib.EnhancementType

/** The analytics key of an enhancement type, in the form of EraserType.toKey's keys. */
fun EnhancementType.toKey(): String {
    // This when is exhaustive, so a new EnhancementType will not compile until it gets a key.
    return when (this) {
        EnhancementType.ORIGINAL -> "originalEnhancement"
        EnhancementType.CLASSIC -> "classicEnhancement"
        EnhancementType.ADVANCED -> "advancedEnhancement"
    }
}
