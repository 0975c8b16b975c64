/*
 * Binds history video rows. createViewHolder inflates the row layout and wraps it in
 * HistoryVideoViewHolder together with the adapter's onItemClick callback. Each bind fills in the
 * labels, click listeners and a countdown, then builds a muted, looping ExoPlayer for the item's
 * url. The player is kept on the HistoryVideoData item itself, where
 * HistoryVideoListAdapter.releasePlayers and the holder's onDetach can both free it. Taps, deletes
 * and the end of the countdown all leave the row through onItemClick: as the raw item, as a
 * HistoryItemAction.HistoryVideoItemDeleteClick, or as HistoryFlowEnded.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.net.Uri
import android.view.LayoutInflater
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.ui.delegate.DelegateAdapter
import app.res2.LayoutIds
import app.res2.StringIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.databinding.AiavatarcosplaylibRowHistoryGiffHorizontalBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.reflect.KClass

class HistoryVideoRowDelegate :
    AdapterDelegate<RowViewHolder, HistoryVideoData>() {

    /**
     * Holds one row binding and the click callback from createViewHolder; the listeners built in
     * onBind read that callback back through the holder.
     */
    inner class HistoryVideoViewHolder(
        internal val rowBinding: AiavatarcosplaylibRowHistoryGiffHorizontalBinding,
        internal val onItemClick: ((Any) -> Unit)?
    ) : RowViewHolder(rowBinding) {

        /**
         * The item last bound to this holder, kept so that onDetach can still reach its player
         * after the row is rebound or detached.
         */
        internal var videoData: HistoryVideoData? = null

        override fun onBind(data: BaseAdapterData, position: Int) {
            (data as HistoryVideoData).let {
                // Frees the previous item's player before videoData is replaced, so a recycled row
                // does not leave its old ExoPlayer running.
                onDetach()
                videoData = it
                try {
                    // The loading overlay stays visible while the item has no url and is hidden
                    // once a url is set.
                    if (it.url != null) rowBinding.clLoading.hide() else rowBinding.clLoading.show()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                rowBinding.headerTryNow.text =
                    rowBinding.rootLayout.context.getString(
                        StringIds.cosplaylib_pack_number,
                        it.id
                    )
                rowBinding.expTryNow.text =
                    rowBinding.rootLayout.context.getString(StringIds.cosplaylib_creating)
                // On ClickListeners
                rowBinding.rootLayout.setOnClickListener(
                    HistoryVideoClickListener(
                        holder = this,
                        data = it
                    )
                )

                rowBinding.deleteButton.setOnClickListener(
                    HistoryVideoWrappedClickListener(
                        holder = this,
                        data = it
                    )
                )

                // TryNew RemaingTime
                val processTime =
                    it.uploadArgument.galbeRioCollection?.process_time ?: 25

                // processTime falls back to 25 when galbeRioCollection or its process_time is
                // null, and the trailing lambda sends HistoryFlowEnded through onItemClick.
                rowBinding.remainingTime.setDataFromText(
                    it.startTime,
                    processTime,
                    false
                ) {
                    onItemClick?.invoke(HistoryFlowEnded)
                }

                // Builds a new ExoPlayer on every bind and attaches it to the row's player view
                // before playback starts. Each setup step has its own try, so one failing step
                // does not skip the later ones, and the outer catch drops any other failure
                // quietly.
                try {
                    // Initialize ExoPlayer
                    videoData?.player = ExoPlayer.Builder(rowBinding.rootLayout.context).build()
                    // Each row loops its clip.
                    videoData?.player?.repeatMode = Player.REPEAT_MODE_ONE

                    val mediaItem =
                        MediaItem.fromUri(
                            Uri.parse(videoData?.url)
                        )
                    rowBinding.image.player = videoData?.player
                    try {
                        videoData?.player?.setMediaItem(mediaItem)
                    } catch (exception: Exception) {
                    }
                    try {
                        videoData?.player?.seekTo(0)
                    } catch (exception: Exception) {
                    }

                    try {
                        videoData?.player?.prepare()
                    } catch (exception: Exception) {
                    }

                    // Zero volume makes the looping clip play muted.
                    try {
                        videoData?.player?.volume = 0f
                    } catch (exception: Exception) {
                    }

                    videoData?.player?.play()
                } catch (exception: Exception) {
                }
            }
        }

        /**
         * Stops and releases the bound item's player and clears the reference, so a later
         * releasePlayers or onDetach finds null and does nothing further.
         */
        override fun onDetach() {
            try {
                videoData?.player?.stop()
                videoData?.player?.release()
                videoData?.player = null
            } catch (exception: Exception) {
            }
        }
    }

    override fun getDataClass(): KClass<HistoryVideoData> {
        return HistoryVideoData::class
    }

    override fun getViewType(): Int {
        return LayoutIds.aiavatarcosplaylib_row_history_giff_horizontal
    }

    override fun bindViewHolder(
        holder: RowViewHolder,
        data: HistoryVideoData,
        pos: Int
    ) {
        (holder as HistoryVideoViewHolder).bind(data, pos)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches row views itself.
     */
    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        onItemClick: ((Any) -> Unit)?
    ): RowViewHolder {
        return HistoryVideoViewHolder(
            AiavatarcosplaylibRowHistoryGiffHorizontalBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    LayoutIds.aiavatarcosplaylib_row_history_giff_horizontal,
                    parent,
                    false
                )
            ),
            onItemClick
        )
    }
}
