package com.elvalia.aifilterslib.operations.superres.usacase

/**
 * Maps a SuperResResult to the app-facing SuperResResult.
 */
fun SuperResResult.mapResult(): superresapp.SuperResResult {
  // Success maps to Succeeded, and the error passes through unchanged.
  return when (this) {
    is SuperResResult.Failed -> superresapp.SuperResResult.Failed(error)
    is SuperResResult.Success -> superresapp.SuperResResult.Succeeded(resultUrl)
  }
}
