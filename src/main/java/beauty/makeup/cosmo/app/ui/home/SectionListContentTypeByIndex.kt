/*
 * Maps a list index to contentType of the item at that index.
 */
package beauty.makeup.cosmo.app.ui.home

internal class SectionListContentTypeByIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
