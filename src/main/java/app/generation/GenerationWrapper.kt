/*
 * Wraps one CosplayGenerationEntity in a read-only property and adds no behaviour.
 */
package app.generation

import app.cosplay2.CosplayGenerationEntity

class GenerationWrapper(val generation: CosplayGenerationEntity)
