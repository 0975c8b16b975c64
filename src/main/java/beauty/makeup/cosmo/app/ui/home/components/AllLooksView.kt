/*
 * Renders the all-looks home section by passing the section, both click callbacks and the modifier
 * unchanged to SectionWithHorizontalList.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section

@Composable
fun AllLooksView(
    section: Section.AllLooksSection,
    onSectionClick: (Section) -> Unit,
    onItemClick: (Item, String) -> Unit,
    modifier: Modifier = Modifier
) {
    SectionWithHorizontalList(section, onSectionClick, onItemClick, modifier)
}
