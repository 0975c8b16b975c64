package beauty.makeup.cosmo.app

import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.View
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSurfaceView

/**
 * The device's GL thread for a GLSurfaceView, which the JVM has none of: once the view is laid
 * out, its surface exists and the renderer hears of it (created, then changed to the view's size),
 * and queued events run on the main thread in order. Nothing is drawn.
 */
@Implements(GLSurfaceView::class)
class MainThreadGLSurfaceView : ShadowSurfaceView() {

    @RealObject
    private lateinit var view: GLSurfaceView
    private var renderer: GLSurfaceView.Renderer? = null
    private var renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    private val main = Handler(Looper.getMainLooper())

    @Implementation
    protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
        var created = false
        view.addOnLayoutChangeListener { v: View, l, t, r, b, _, _, _, _ ->
            if (r - l <= 0 || b - t <= 0) return@addOnLayoutChangeListener
            main.post {
                if (!created) renderer.onSurfaceCreated(null, null)
                created = true
                renderer.onSurfaceChanged(null, v.width, v.height)
            }
        }
    }

    @Implementation
    protected fun setRenderMode(renderMode: Int) {
        this.renderMode = renderMode
    }

    @Implementation
    protected fun getRenderMode(): Int = renderMode

    @Implementation
    protected fun requestRender() {
    }

    @Implementation
    protected fun queueEvent(r: Runnable) {
        main.post(r)
    }

    @Implementation
    protected fun onPause() {
    }

    @Implementation
    protected fun onResume() {
    }
}
