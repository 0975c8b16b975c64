/*
 * Suspending function that, when the free-access flag is true, rebuilds each sculpt item from its
 * id and the string "free", and otherwise returns the list as given.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

internal class SculptMenuFreeAccessMapper :
    suspend (List<SculptMenuItem>, Boolean) -> List<SculptMenuItem> {

    override suspend fun invoke(
        list: List<SculptMenuItem>,
        isFreeAccess: Boolean
    ): List<SculptMenuItem> {
        if (isFreeAccess) {
            // Every item keeps its id but becomes freely accessible
            return list.map { item -> SculptMenuItem(item.id, "free") }
        } else {
            // The caller gets back the same list instance, not a copy.
            return list
        }
    }
}
