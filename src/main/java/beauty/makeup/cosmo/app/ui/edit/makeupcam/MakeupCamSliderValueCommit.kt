/*
 * Commit callback that passes the current selectedValue integer to onSlideValueChange, reading it
 * when invoked rather than when the callback is constructed.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableIntState

import kotlin.Unit

class MakeupCamSliderValueCommit(
    private val onSlideValueChange: (Int) -> Unit,
    private val selectedValue: MutableIntState,
) : () -> Unit {
    override fun invoke() = onSlideValueChange(selectedValue.intValue)
}
