/*
 * Wraps the ordered list of home sections in one immutable value.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.home.Section

data class HomeContent(
    val sections: List<Section>,
)
