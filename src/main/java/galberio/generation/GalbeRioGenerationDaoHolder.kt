/*
 * Wraps one GalbeRioGenerationDao so it can be passed around as a single object.
 */
package galberio.generation

class GalbeRioGenerationDaoHolder(
    val galbeRioGenerationDao: GalbeRioGenerationDao
)
