/*
 * Shows placeholder, error and success drawables in one ImageView, and lets an animated drawable
 * run only while the observed lifecycle is started. Each show call goes through setDrawable, which
 * stops the outgoing animation, swaps the image, then starts or stops the new drawable according
 * to the isStarted flag that onStart and onStop toggle.
 */
package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import drawable.DrawableTarget

class ImageViewTarget(
    val imageView: ImageView
) : ImageCallback, DrawableTarget, DefaultLifecycleObserver {

    /**
     * False until onStart, so an animated drawable set before the lifecycle starts stays stopped.
     */
    private var isStarted = false

    override val drawable: Drawable?
        get() {
            return imageView.drawable
        }

    override val view: View
        get() {
            return imageView
        }

    override fun showPlaceholder(placeholderDrawable: Drawable?) {
        setDrawable(placeholderDrawable)
    }

    override fun showError(errorDrawable: Drawable?) {
        setDrawable(errorDrawable)
    }

    override fun showSuccess(drawable: Drawable?) {
        setDrawable(drawable)
    }

    /**
     * The old Animatable is stopped first so it cannot keep running after it leaves the view.
     */
    private fun setDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    private fun updateAnimation() {
        val d = this.drawable
        if (d is Animatable) {
            if (isStarted) {
                d.start()
            } else {
                d.stop()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    /**
     * Targets wrapping the same ImageView are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ImageViewTarget && imageView == other.imageView) return true
        return false
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }
}
