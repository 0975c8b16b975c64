/*
 * Suspending function that, when the free-access flag is true, returns list.toFreeAccessItems()
 * and otherwise returns the looks list unchanged.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

internal class LooksMenuFreeAccessMapper :
    suspend (List<PerfectModulesMenuItem>, Boolean) -> List<PerfectModulesMenuItem> {

    override suspend fun invoke(
        list: List<PerfectModulesMenuItem>,
        isFreeAccess: Boolean
    ): List<PerfectModulesMenuItem> {
        if (isFreeAccess) {
            return list.toFreeAccessItems()
        } else {
            // The caller gets back the same list instance, not a copy.
            return list
        }
    }
}
