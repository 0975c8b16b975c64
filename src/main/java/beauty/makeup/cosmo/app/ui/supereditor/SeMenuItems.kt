/*
 * Wraps a list of SeMenuItem values; data-class equality compares the whole lists.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.supereditor.SeMenuItem

data class SeMenuItems(val items: List<SeMenuItem>)
