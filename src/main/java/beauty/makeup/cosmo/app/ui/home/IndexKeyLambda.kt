package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.home.Section

// Uses the section's index as its lazy-list key.
internal object IndexKeyLambda : (Int, Section) -> Any {
    /**
     * The key is the position only. The section is ignored, so a moved section gets a different
     * key.
     */
    override fun invoke(index: Int, item: Section): Any = index
}
