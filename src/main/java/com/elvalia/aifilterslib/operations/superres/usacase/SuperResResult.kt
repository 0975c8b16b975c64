/*
 * Use-case outcome of a super-res run: a result URL on success, otherwise a SuperResError.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError

sealed class SuperResResult {
  data class Success(val resultUrl: String) : SuperResResult()
  data class Failed(val error: SuperResError) : SuperResResult()
}
