package com.elvalia.aifilterslib.operations.superres.usacase

/**
 * Maps a SuperResResult to the app-facing SuperResResult.
 */
fun SuperResResult.mapResult(): app.superres.SuperResResult {
  // Success maps to Succeeded, and the error passes through unchanged.
  return when (this) {
    is SuperResResult.Failed -> app.superres.SuperResResult.Failed(error)
    is SuperResResult.Success -> app.superres.SuperResResult.Succeeded(resultUrl)
  }
}
