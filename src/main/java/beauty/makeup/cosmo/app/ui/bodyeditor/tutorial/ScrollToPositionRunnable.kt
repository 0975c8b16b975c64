/*
 * Scrolls the given VideoRecyclerView smoothly to one fixed adapter position when run.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

class ScrollToPositionRunnable(
    private val recyclerView: VideoRecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        recyclerView.smoothScrollToPosition(position)
    }
}
