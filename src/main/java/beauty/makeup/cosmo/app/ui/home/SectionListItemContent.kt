/*
 * Draws one lazy-list row by casting the item at index to HomeSection and handing it to
 * SectionCard with onItemClick. It first computes any missing change bits for scope and index,
 * then may skip the row.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import model.HomeSection

internal class SectionListItemContent(
    private val items: List<Any?>,
    private val onItemClick: (Any?) -> Unit,
    private val dirty: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Recompute which inputs changed so the item can be skipped when nothing did.
        var changedFlags = changed
        if ((changed and 0x0000000e) == 0x00000000) {
            changedFlags = (if (composer.Q(scope)) 0x00000004 else 0x00000002) or changed
        }
        if ((changed and 0x00000070) == 0x00000000) {
            changedFlags = changedFlags or (if (composer.d(index)) 0x00000020 else 0x00000010)
        }
        // For example, changed = 0x80 with composer.Q and composer.d both false gives 0x80 or 0x2
        // or 0x10 = 0x92, which matches this test; the 0x80 bit can only come from changed.
        if ((changedFlags and 0x000002db) == 0x00000092 && composer.i()) {
            composer.I()
        } else {
            if (ComposerKt.K()) {
                ComposerKt.traceEventStart(
                    -632812321,
                    changedFlags,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }
            // Every item at a rendered index must be a HomeSection or the cast throws; dirty =
            // 0x30 yields a changed value of 0x38.
            SectionCard(
                section = items[index] as HomeSection,
                onSectionClick = onItemClick,
                composer = composer,
                changed = dirty and 0x00000070 or 0x00000008,
            )
            if (ComposerKt.K()) {
                ComposerKt.U()
            }
        }
    }
}
