/*
 * Wraps one WellaRiaGenerationEntity; as a plain class, its equality is by reference.
 */
package app.wellaria

import wellaria.generation.WellaRiaGenerationEntity

class GenerationHolder(val generation: WellaRiaGenerationEntity)
