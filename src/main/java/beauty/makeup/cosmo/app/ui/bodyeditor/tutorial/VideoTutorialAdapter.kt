/*
 * Binds tutorial entries into list rows whose holders implement BodyTutorialCallback for
 * VideoRecyclerView. Each row shows a thumbnail loaded by Glide from the entry's video resource.
 * When the shared player is attached, the holder loads that raw resource into it. Once playback
 * starts, onTutorialSkipped posts ViewSwapRunnable to show the video after a delay.
 * onTutorialFinished detaches the player and returns the row to its thumbnail.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

import android.view.LayoutInflater
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.databinding.ItemBodyEditorTutorialBinding
import bodyedit.tutorial.BodyEditTutorialInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.ViewGroup
import app.viewutil.fadeIn
import app.viewutil.fadeOutAndGone

class VideoTutorialAdapter(diffCb: DiffUtil.ItemCallback<BodyEditTutorialInfo>) :
    ListAdapter<BodyEditTutorialInfo, VideoTutorialAdapter.TutorialViewHolder>(diffCb) {

    /**
     * Items match by videoId, and their contents count as the same only when the whole entry is
     * equal.
     */
    object DiffCallback : DiffUtil.ItemCallback<BodyEditTutorialInfo>() {
        override fun areContentsTheSame(
            oldItem: BodyEditTutorialInfo,
            newItem: BodyEditTutorialInfo
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: BodyEditTutorialInfo,
            newItem: BodyEditTutorialInfo
        ): Boolean = oldItem.videoId == newItem.videoId
    }

    /**
     * getItemCount and binding read this list rather than the ListAdapter's submitted list, so it
     * must be assigned before the RecyclerView queries the adapter.
     */
    lateinit var items: List<BodyEditTutorialInfo>

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        with(items[position]) {
            holder.tutorialInfo = this
            // The video's raw resource id is also passed to Glide as the thumbnail source, with
            // every disk cache level enabled.
            val drawable = videoId
            Glide.with(holder.itemView.context)
                .load(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.videoThumbnail)
            holder.binding.iconImageView.setImageResource(iconId)
            holder.binding.titleTextView.setText(titleId)
            holder.binding.subtitleTextView.setText(subTitleId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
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
        RecyclerView.ViewHolder(binding.root), BodyTutorialCallback {
        /**
         * This is set on bind, and attachPlayer loads nothing while it is null.
         */
        var tutorialInfo: BodyEditTutorialInfo? = null

        override fun attachPlayer(player: ExoPlayer) {
            val playerView = binding.playerView
            // The player view is hidden and the thumbnail shown first, so the row looks the same
            // as an idle row until the swap runnable runs.
            playerView.fadeOutAndGone(false)

            val thumbnail = binding.videoThumbnail
            thumbnail.fadeIn(false)

            val tutorialInfo = tutorialInfo
            if (tutorialInfo != null) {
                // Stopping ends the previous holder's playback before the new media item replaces
                // it; prepare then starts playback because playWhenReady is set.
                player.stop()

                val item = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(tutorialInfo.videoId))
                player.setMediaItem(item)
                player.prepare()
                binding.playerView.setPlayer(player)
            }
        }

        override fun onTutorialFinished() {
            binding.playerView.apply {
                // Detaching the player from this view keeps the row from rendering frames that the
                // shared player produces for another row.
                setPlayer(null)
                fadeOutAndGone(false)
            }
            val thumbnail = binding.videoThumbnail
            thumbnail.fadeIn(false)
        }

        override fun onTutorialSkipped() {
            val swapRunnable = ViewSwapRunnable(this)
            // The swap runs 500 ms after playback starts, on the item view's handler, and it still
            // runs if the row has lost the player by then.
            itemView.postDelayed(swapRunnable, 500L)
        }
    }
}
