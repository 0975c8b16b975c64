/*
 * Generation states: Idle, Uploading with uploaded and total image counts, Success with a
 * correlation ID, or Failed with a typed error.
 */
package zalrerio

import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError

sealed class GenerateResult {

  object Idle : GenerateResult()

  data class Uploading(
    val uploadedImageCount: Int,
    val totalImageCount: Int
  ) : GenerateResult()

  data class Success(
    val correlationID: String
  ) : GenerateResult()

  data class Failed(
    val error: GenerateZalreRioError
  ) : GenerateResult()
}
