package imagefilter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A GPUImage filter whose draw-task queue and uniform setters are open to the code that drives it
 * (the depth blur view model and its intensity adapters).
 */
open class ImageFilter(vertexShader: String, fragmentShader: String) :
    GPUImageFilter(vertexShader, fragmentShader) {

    public override fun runOnDraw(runnable: Runnable) {
        super.runOnDraw(runnable)
    }

    public override fun setFloat(location: Int, floatValue: Float) {
        super.setFloat(location, floatValue)
    }

    public override fun setInteger(location: Int, intValue: Int) {
        super.setInteger(location, intValue)
    }
}
