/*
 * Shows a list of video tutorials in which one shared ExoPlayer plays the item that fills most of
 * the screen. Each scroll delta passes through a conflated flow and is turned, on the main thread,
 * into the best-placed holder. When that holder changes, the old one is reset and the new one
 * receives the player. The player loops and starts as soon as it is ready, so its listener sees
 * playback begin and tells the current holder to reveal its video. Detaching the view stops the
 * flow and releases the player.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beauty.makeup.cosmo.app.utils.ext.getActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class VideoRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * One player instance is shared by every holder, and only the holder stored in
     * currentVideoHolder should have it attached.
     */
    val player = ExoPlayer.Builder(context.applicationContext).build()

    /**
     * Holder that currently owns the player; it is set only by the scroll flow and cleared on
     * detach.
     */
    var currentVideoHolder: BodyTutorialCallback? = null

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // This fires once the prepared media actually starts, because playWhenReady is true;
            // the holder then swaps its thumbnail for the video.
            if (isPlaying) {
                currentVideoHolder?.onTutorialSkipped()
            }
        }
    }

    private val screenHeight: Int
    private val screenWidth: Int
    private val scrollJob: Job

    /**
     * The context must resolve to an activity that implements LifecycleOwner, or the cast below
     * throws during construction; the flow then runs until that scope ends or onDetachedFromWindow
     * cancels it.
     */
    init {
        player.apply {
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(playerListener)
        }

        // Emits the vertical scroll delta on every scroll event
        val channel = callbackFlow<Int> {
            val listener = object : OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int, dy: Int
                ) {
                    // trySend does not suspend, and with the conflated buffer only the newest
                    // delta waits, so fast scrolling leads to one recomputation rather than a
                    // backlog.
                    trySend(dy)
                }
            }
            this@VideoRecyclerView.addOnScrollListener(listener)
            // This runs when the collector is cancelled, so cancelling scrollJob also unregisters
            // the listener.
            awaitClose {
                removeOnScrollListener(listener)
            }
        }.buffer(CONFLATED)

        // Moves the player to the most visible video holder after each scroll
        scrollJob = channel
            .mapLatest {
                // mapLatest drops a lookup that is still running when a newer delta arrives; the
                // delta value itself is ignored.
                getTargetVideoHolder()
            }
            .flowOn(Dispatchers.Main.immediate)
            .onEach { target ->
                if (currentVideoHolder != target) {
                    // A failing callback is swallowed; if it throws before currentVideoHolder is
                    // reassigned, the next scroll retries the same switch.
                    runCatching {
                        currentVideoHolder?.onTutorialFinished()
                        currentVideoHolder = target
                        target?.attachPlayer(player)
                    }
                }
            }
            .launchIn((context.getActivity() as LifecycleOwner).lifecycleScope)

        val attachStateListener = object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Newly attached items, which may be recycled, are reset to the thumbnail so a
                // view that last showed the player does not keep it.
                val holder = findContainingItemView(view)?.let { child -> getChildViewHolder(child) }
                if (holder is BodyTutorialCallback) {
                    holder.onTutorialFinished()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        }
        addOnChildAttachStateChangeListener(attachStateListener)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        // The size is read once here, so a later change in window size does not update screenWidth
        // or screenHeight.
        display.getSize(point)

        screenWidth = point.x
        screenHeight = point.y
    }

    // Returns the holder of the visible item that takes up the most vertical space on screen
    private fun getTargetVideoHolder(): BodyTutorialCallback? {
        // Each visible position is scored and the highest score wins; a layout manager that is not
        // a LinearLayoutManager, or any other exception, is logged and yields null.
        return runCatching {
            val layoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
            val smallTop = layoutManager.findFirstVisibleItemPosition()
            val bigBottom = layoutManager.findLastVisibleItemPosition()
            var longestBoundsIndex = -1
            var longestBounds = 0

            for (index in smallTop..bigBottom) {
                val child = layoutManager.findViewByPosition(index)
                val high = child?.let {
                    val locationInWindow = IntArray(2)
                    it.getLocationInWindow(locationInWindow)
                    val top = locationInWindow[1]
                    if (top < 0) {
                        top + screenWidth
                    } else {
                        // An item whose top is on screen scores the distance from its top to the
                        // bottom edge: on a 2000-pixel screen, tops of 200 and 1400 score 1800 and
                        // 600, so the upper item wins.
                        screenHeight - top
                    }
                } ?: -1

                // The strict comparison keeps the earlier position on ties; positions with no view
                // (-1) or a top at the bottom edge (0) can never be chosen, and if nothing scores
                // above 0 the result is null.
                if (longestBounds < high) {
                    longestBounds = high
                    longestBoundsIndex = index
                }
            }

            when (longestBoundsIndex) {
                -1 -> null
                else -> {
                    val holder = findViewHolderForAdapterPosition(longestBoundsIndex)
                    // This is null if that position has no holder or its holder does not implement
                    // BodyTutorialCallback.
                    holder as? BodyTutorialCallback
                }
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    override fun onDetachedFromWindow() {
        // The job is cancelled before release so that no holder can be handed the player after it
        // has been released.
        scrollJob.cancel()
        currentVideoHolder = null
        player.removeListener(playerListener)
        player.release()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val CONFLATED = Channel.CONFLATED
    }
}
