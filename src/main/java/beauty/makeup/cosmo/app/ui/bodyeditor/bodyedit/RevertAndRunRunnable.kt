/*
 * Wraps one of two jobs, selected by which constructor was used. The first job re-renders the body
 * edit view. The second job runs a callback and reports any exception to a task.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import com.google.firebase.concurrent.`m_2$a`
import com.google.firebase.concurrent.m_2

// id 0 re-renders the edit view; any other id runs the callback and reports its failure
internal class RevertAndRunRunnable : Runnable {

    /**
     * Set only by the constructors: 0 for the view job and 1 for the callback-with-task job.
     */
    private val id: Int
    private val view: BodyEditView?
    private val callback: Runnable?
    private val task: m_2.b_2?

    constructor(view: BodyEditView, callback: Runnable?) {
        this.id = 0
        this.view = view
        this.callback = callback
        this.task = null
    }

    constructor(callback: Runnable, task: m_2.b_2) {
        this.id = 1
        this.view = null
        this.callback = callback
        this.task = task
    }

    override fun run() {
        when (id) {
            0 -> {
                val view = view!!
                // Reverting comes before re-filtering, and both steps finish before the callback
                // runs and the render is requested.
                view.imageHandler.nativeRevertImage(view.imageHandler.a)
                view.imageHandler.nativeProcessingFilters(view.imageHandler.a)
                callback?.run()
                view.requestRender()
                // The counter is changed only under view.lock, so other code that reads it under
                // the same lock sees each increment.
                synchronized(view.lock) {
                    view.pendingEventCount++
                }
            }

            else -> {
                // Only Exception is caught and passed to the task; an Error still propagates out
                // of run.
                try {
                    callback!!.run()
                } catch (e: Exception) {
                    (task as `m_2$a`).`this$0`.k(e)
                }
            }
        }
    }
}
