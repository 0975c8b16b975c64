/*
 * Forwards user slider moves into the view model's intensity and re-renders the filtered image.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.widget.SeekBar

class IntensitySeekBarListener(val fragment: BlurFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignoring programmatic progress changes keeps the flow from being overwritten when the
        // seek bar is set from code.
        if (fromUser && seekBar != null) {
            with(fragment) {
                viewModel.intensityFlow.value = seekBar.progress
                viewModel.filterIntensityHolder?.adapter?.applyIntensity(viewModel.intensityFlow.value)
                // A render request is needed because changing the filter values alone does not
                // redraw the view.
                binding.gpuImageView.requestRender()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // do nothing
    }
}
