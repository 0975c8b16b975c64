/*
 * Holds the DAO for callers and adds no behavior of its own.
 */
package app.cosplay2

class CosplayGenerationRepository(
    val cosplayGenerationDao: CosplayGenerationDao,
) {

}
