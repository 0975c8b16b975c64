package app.superres

import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError

/**
 * Closed two-case outcome, so a when over it needs no else branch: Succeeded carries a result URL,
 * and Failed wraps a SuperResError.
 */
sealed class SuperResResult() {

    data class Succeeded(val resultUrl: String) : SuperResResult() {
        override fun toString(): String {
            return "Success(resultUrl=$resultUrl)"
        }
    }
    data class Failed(val error: SuperResError) : SuperResResult()

}
