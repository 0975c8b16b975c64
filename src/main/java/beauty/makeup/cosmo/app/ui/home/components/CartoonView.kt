/*
 * Renders a cartoon section by handing every argument straight to SectionWithHorizontalList, so
 * its layout and click behavior are exactly that list's.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section

@Composable
fun CartoonView(
    section: Section.CartoonSection,
    onSectionClick: (Section) -> Unit,
    onItemClick: (Item, String) -> Unit,
    modifier: Modifier = Modifier
) = SectionWithHorizontalList(section, onSectionClick, onItemClick, modifier)
