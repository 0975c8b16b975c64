/*
 * Shows a single carousel Image inside a ConstraintLayout that inflates its own layout and keeps
 * the resulting view binding. Assigning image is the only entry point. The setter starts a Glide
 * bitmap load into the image view, picks the placeholder and holder background from hasBackground,
 * and shows or hides the watermark. Activation starts false and is switched on shortly after a
 * bitmap arrives, so anything keyed to this view's activated state changes only after a successful
 * load.
 */
package com.elvalia.cosplaylib.uimodule.carouselimages

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.res2.ColorIds
import app.res2.Drawables
import app.res2.LayoutIds

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elvalia.cosplaylib.databinding.ViewOverlayableImageBinding
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class OverlayableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    val binding: ViewOverlayableImageBinding

    init {
        // Inflating with attachToRoot false and then calling addView makes the inflated root a
        // child of this view, which bind then wraps.
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.view_overlayable_image, this, false)
        addView(rootView)
        binding = ViewOverlayableImageBinding.bind(rootView)

        // LayoutTransition animates changes among this layout's direct children.
        layoutTransition = LayoutTransition()
        isActivated = false
    }

    var image: Image? = null
        set(value) {
            // A null value is stored but nothing else runs, so the previous bitmap, background and
            // watermark state stay on screen.
            field = value

            value?.let { image ->
                Glide.with(binding.imageView).asBitmap().load(image.url).listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // After 200 ms this sets the isActivated of this OverlayableImageView, not
                        // the image view's. The setter never sets it back to false. Returning
                        // false lets Glide go on to place the bitmap into the target.
                        binding.rootView.postDelayed({ isActivated = true }, 200)
                        return false
                    }
                }).transform(CenterCrop(), RoundedCorners(12.dpToPx))
                    .placeholder(if (image.hasBackground) Drawables.bg_image_place_holder else ColorIds.transparent)
                    .into(binding.imageView)

                //set background view.
                binding.cvHolderImage.apply {
                    if (image.hasBackground) {
                        setBackgroundResource(Drawables.bg_image_place_holder_12)
                    } else {
                        // Without a background, both the plain background and the card background
                        // become transparent, so no holder colour shows around the image.
                        setBackgroundColor(ContextCompat.getColor(binding.rootView.context, ColorIds.transparent))
                        setCardBackgroundColor(ContextCompat.getColor(binding.rootView.context, ColorIds.transparent))
                    }
                }

                //check watermark.
                if (image.showWatermark) show(binding.watermark) else hide(binding.watermark)
            }
        }
}
