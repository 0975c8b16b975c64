/*
 * Swaps a tutorial row from its thumbnail to its player view, fading the player in only while a
 * player is still set on it.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

import app.viewutil.fadeIn
import app.viewutil.fadeOutAndInvisible

class ViewSwapRunnable(private val holder: VideoTutorialAdapter.TutorialViewHolder) : Runnable {
    override fun run() {
        val playerView = holder.binding.playerView
        if (playerView.player != null) {
            playerView.fadeIn(false)
        }
        val thumbnail = holder.binding.videoThumbnail
        thumbnail.fadeOutAndInvisible(false)
    }
}
