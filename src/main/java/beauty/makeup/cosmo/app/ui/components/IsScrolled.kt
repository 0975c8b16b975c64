package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.lazy.LazyListState

// True once the list is no longer at its very top (first item index or its scroll offset is non-zero).
private class IsScrolled(val thisIsScrolled: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean {
        // Either value being positive counts as scrolled; only both zero means not.
        return thisIsScrolled.firstVisibleItemIndex > 0 || thisIsScrolled.firstVisibleItemScrollOffset > 0
    }
}
