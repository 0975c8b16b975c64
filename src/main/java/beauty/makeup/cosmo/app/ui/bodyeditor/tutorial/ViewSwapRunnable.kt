package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

import app.viewutil.ViewAnimations

class ViewSwapRunnable(private val holder: VideoTutorialAdapter.TutorialViewHolder) : Runnable {
    override fun run() {
        val playerView = holder.binding.playerView
        // The player view is shown only if a player is still set. The thumbnail is hidden either
        // way.
        if (playerView.player != null) {
            ViewAnimations.fadeIn(playerView, animate = false)
        }
        val thumbnail = holder.binding.videoThumbnail
        ViewAnimations.fadeOutAndInvisible(thumbnail, animate = false)
    }
}
