/*
 * With free true, rebuilds every item with access "free", keeping id and name; otherwise returns
 * the same list.
 */
package beauty.makeup.cosmo.app.data.body

class BodyEditMenuFreeAccessMapper {
    suspend operator fun invoke(
        list: List<BodyEditMenuItem>,
        free: Boolean
    ) = if (!free) list else list.map { BodyEditMenuItem(id = it.id, name = it.name, access = "free") }
}
