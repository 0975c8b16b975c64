/*
 * Holds the single generation entity returned by the generations use case.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

import wellaria.generation.WellaRiaGenerationEntity

data class WellaRiaGenerationsUseCaseResult(
    val generation: WellaRiaGenerationEntity
)
