package zalrerio

import app.data.wellaria.ZalreRioGenerationEntity

/**
 * Wraps a single generation entity in a read-only property.
 */
class GenerationHolder(
  val generation: ZalreRioGenerationEntity
)
