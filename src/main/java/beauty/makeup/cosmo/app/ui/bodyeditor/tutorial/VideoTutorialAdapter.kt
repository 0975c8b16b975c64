package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

import android.view.LayoutInflater
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.z0_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s_2
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.databinding.ItemBodyEditorTutorialBinding
import bodyedit.tutorial.BodyEditTutorialInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.j_2
import app.viewutil.ViewAnimations

class VideoTutorialAdapter(diffCb: DiffUtil.ItemCallback<BodyEditTutorialInfo>) :
    s_2<BodyEditTutorialInfo, VideoTutorialAdapter.TutorialViewHolder>(diffCb) {

    object DiffCallback : DiffUtil.ItemCallback<BodyEditTutorialInfo>() {
        override fun a(
            oldItem: BodyEditTutorialInfo,
            newItem: BodyEditTutorialInfo
        ): Boolean = oldItem == newItem

        /**
         * Items with the same videoId match here even if other fields differ.
         */
        override fun b(
            oldItem: BodyEditTutorialInfo,
            newItem: BodyEditTutorialInfo
        ): Boolean = oldItem.videoId == newItem.videoId
    }

    /**
     * This must be assigned before the item count or binding is requested, or access throws.
     */
    lateinit var items: List<BodyEditTutorialInfo>

    override fun a(): Int = items.size

    override fun f(holder: TutorialViewHolder, position: Int) {
        with(items[position]) {
            // Stored so attachPlayer can find the video. Rebinding replaces it.
            holder.tutorialInfo = this
            // videoId is both the thumbnail source given to Glide and the raw resource that
            // attachPlayer plays.
            val drawable = videoId
            Glide.e(holder.itemView.context)
                .m(drawable)
                .d(j_2.a)
                .G(holder.binding.videoThumbnail)
            holder.binding.iconImageView.setImageResource(iconId)
            holder.binding.titleTextView.setText(titleId)
            holder.binding.subtitleTextView.setText(subTitleId)
        }
    }

    override fun g(parent: RecyclerView, viewType: Int): TutorialViewHolder {
        val binding = ItemBodyEditorTutorialBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_body_editor_tutorial,
                parent,
                false
            )
        )
        return TutorialViewHolder(binding)
    }

    class TutorialViewHolder(val binding: ItemBodyEditorTutorialBinding) :
        RecyclerView.a0_2(binding.root), BodyTutorialCallback {
        var tutorialInfo: BodyEditTutorialInfo? = null

        /**
         * The thumbnail stays visible and the player view gone until onTutorialSkipped swaps them.
         * With no tutorialInfo, nothing is loaded.
         */
        override fun attachPlayer(player: z0_2) {
            val playerView = binding.playerView
            ViewAnimations.fadeOutAndGone(playerView, animate = false)

            val thumbnail = binding.videoThumbnail
            ViewAnimations.fadeIn(thumbnail, animate = false)

            val tutorialInfo = tutorialInfo
            if (tutorialInfo != null) {
                // One player is shared by all holders, so playback is stopped before this holder's
                // video is loaded.
                player.stop()

                val item = MediaItem.a(RawResourceDataSource.buildRawResourceUri(tutorialInfo.videoId))
                player.p(item)
                player.g()
                binding.playerView.setPlayer(player)
            }
        }

        override fun onTutorialFinished() {
            binding.playerView.apply {
                setPlayer(null)
                ViewAnimations.fadeOutAndGone(this, animate = false)
            }
            val thumbnail = binding.videoThumbnail
            ViewAnimations.fadeIn(thumbnail, animate = false)
        }

        override fun onTutorialSkipped() {
            val swapRunnable = ViewSwapRunnable(this)
            // The swap runs 500 ms after this call.
            itemView.postDelayed(swapRunnable, 500L)
        }
    }
}
