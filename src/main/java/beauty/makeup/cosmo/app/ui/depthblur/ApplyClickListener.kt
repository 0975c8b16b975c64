/*
 * Handles an apply-style tap on one of two screens, picked by kind. Kind 0 captures the
 * BlurFragment's rendered frame by queuing a task and blocking on a semaphore, then logs
 * moduleApplyClick and passes both bitmaps to the view model. Any other kind logs shareHome and
 * finishes the VideoShareFragment's activity.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.depthblur.segmented.AdjustBitmapTask
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareFragment
import java.util.concurrent.Semaphore

class ApplyClickListener(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BlurFragment
                val gpuImageView = fragment.binding!!.gpuImageView

                // Capture the rendered frame into a bitmap on the GL thread and wait until it is done.
                val semaphore = Semaphore(0)
                // The bitmap is sized to the GL surface's measured size, so the view must already
                // be laid out, because createBitmap rejects a zero width or height.
                val bitmap = Bitmap.createBitmap(
                    gpuImageView.glSurfaceView.measuredWidth,
                    gpuImageView.glSurfaceView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val task = AdjustBitmapTask(bitmap, semaphore)
                val renderer = gpuImageView.gpuImage.b
                synchronized(renderer.m) {
                    renderer.m.add(task)
                }
                gpuImageView.requestRender()
                // The semaphore starts with no permits, and the task is the only other holder.
                // This call blocks the calling thread until the task releases it.
                semaphore.acquire()

                val segmentedImageBitmap = fragment.binding!!.gpuImageView.getSegmentedBitmap()

                val viewModel = fragment.viewModel
                viewModel.analytics.sendEvent(
                    eventName = "moduleApplyClick",
                    params = arrayOf(
                        "appModule" to AppModule.SUPER_EDITOR.id,
                        "module" to SeModule.BLUR.id,
                        "item" to viewModel.blurTypeSelector.blurTypeFlow.value?.id,
                        "intensity" to viewModel.intensityState.value,
                        "option" to viewModel.applyingTypeState.value.id
                    )
                )

                // The segmented bitmap goes first, then the captured frame. All analytics values
                // above are read before this call.
                viewModel.onApplyClicked(segmentedImageBitmap, bitmap)
            }

            else -> {
                val fragment = target as VideoShareFragment
                fragment.viewModel.eventTracker.analytics.logEvent(null, "shareHome")
                // activity is null once the fragment is detached, and then nothing is finished.
                fragment.activity?.finish()
            }
        }
    }
}
