/*
 * Wraps one GalbeRioGenerationEntity in a plain holder class.
 */
package app.galberio.state

import galberio.generation.GalbeRioGenerationEntity

class GenerationHolder(val generation: GalbeRioGenerationEntity)
