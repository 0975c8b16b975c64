package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.home.Section

// Resolves the lazy-list key of the item at an index through the given key function.
internal class ItemKeyLambda(
    private val key: (Int, Section) -> Any,
    private val items: List<Section>,
) : (Int) -> Any {
    /**
     * An index outside items throws before the key function is called.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
