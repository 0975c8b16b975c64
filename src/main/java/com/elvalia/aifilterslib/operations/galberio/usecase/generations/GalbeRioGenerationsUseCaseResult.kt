/*
 * Wraps one GalbeRioGenerationEntity as a single element of the lists the generations use case
 * emits.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations

import galberio.generation.GalbeRioGenerationEntity

data class GalbeRioGenerationsUseCaseResult(
    val generation: GalbeRioGenerationEntity
)
