/*
 * When the slider drag ends, reads selectedValue at that moment and passes the committed integer
 * to onSlideValueChange.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableIntState

internal class SliderValueChangeFinished(
    private val onSlideValueChange: (Int) -> Unit,
    private val selectedValue: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        onSlideValueChange(selectedValue.intValue)
    }
}
