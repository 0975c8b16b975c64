/*
 * WellaRia generation states: idle, uploading with uploaded and total image counts, failed with an
 * error, or succeeded with a correlation ID.
 */
package app.wellaria

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError

sealed class WellaRiaState {
    object Idle : WellaRiaState()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : WellaRiaState()
    data class Failed(val error: GenerateWellaRiaError) : WellaRiaState()
    data class Success(val correlationID: String) : WellaRiaState()
}
