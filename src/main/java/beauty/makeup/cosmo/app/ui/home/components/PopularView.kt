/*
 * Renders a popular section through the shared horizontal-list section layout, passing both
 * section clicks and item clicks to the caller.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section

@Composable
fun PopularView(
    section: Section.PopularSection,
    onSectionClick: (Section) -> Unit,
    onItemClick: (Item, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike LookLabView, section clicks reach onSectionClick.
    SectionWithHorizontalList(section, onSectionClick, onItemClick, modifier)
}
