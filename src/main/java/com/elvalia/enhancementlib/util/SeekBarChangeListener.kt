package com.elvalia.enhancementlib.util

import android.widget.SeekBar

/**
 * A seek bar listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
abstract class SeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
