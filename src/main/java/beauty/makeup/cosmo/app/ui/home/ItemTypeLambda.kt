package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.home.Section

// No content type; the item is still looked up, so a bad index fails as before.
internal class ItemTypeLambda(private val items: List<Section>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read only for its bounds check, and every valid index yields null.
        items[index]
        return null
    }
}
