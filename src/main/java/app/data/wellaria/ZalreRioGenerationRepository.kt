/*
 * Holds a ZalreRioGenerationDao for callers and adds no behavior of its own.
 */
package app.data.wellaria

class ZalreRioGenerationRepository(
    val dao: ZalreRioGenerationDao,
)
