/*
 * Always returns null, whatever item it is given.
 */
package beauty.makeup.cosmo.app.ui.home

internal val SectionListNoContentType: (Any) -> Nothing? = {
    null
}
