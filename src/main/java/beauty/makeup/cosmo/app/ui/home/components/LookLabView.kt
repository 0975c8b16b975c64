/*
 * Renders a look-lab section through the shared horizontal-list section layout, forwarding item
 * clicks to the caller.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section

@Composable
fun LookLabView(
    section: Section.LookLabSection,
    onItemClick: (Item, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The empty lambda makes section clicks do nothing.
    SectionWithHorizontalList(section, {}, onItemClick, modifier)
}
