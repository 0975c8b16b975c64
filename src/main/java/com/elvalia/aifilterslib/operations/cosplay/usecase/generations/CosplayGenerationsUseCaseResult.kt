/*
 * Wraps one cosplay generation entity, and the use case's flow emits lists of these.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generations

import app.cosplay2.CosplayGenerationEntity

data class CosplayGenerationsUseCaseResult(
    val generation: CosplayGenerationEntity,
)
