/*
 * Runnable that runs the optional afterRevert first, then reverts the image, reprocesses its
 * filters and requests a render.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

class BodyEditRevertTask(
    private val bodyEditView: BodyEditView,
    private val afterRevert: Runnable?,
) : Runnable {

    override fun run() {
        bodyEditView.apply {
            afterRevert?.run()
            imageHandler.revertImage()
            imageHandler.processingFilters()
            requestRender()
        }
    }
}
