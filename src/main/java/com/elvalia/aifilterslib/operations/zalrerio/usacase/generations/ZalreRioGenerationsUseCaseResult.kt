/*
 * Wraps exactly one ZalreRioGenerationEntity and has no list or error field.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generations

import app.data.wellaria.ZalreRioGenerationEntity

data class ZalreRioGenerationsUseCaseResult(
    val generation: ZalreRioGenerationEntity
)
