package enhancementoutput

import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

/**
 * What an enhancement hands back to the screen: the enhanced image's URL, or the error.
 */
sealed class EnhancementOutput {
    data class OutputSuccess(val url: String) : EnhancementOutput()

    data class OutputFailure(val error: EnhancementError) : EnhancementOutput()
}
