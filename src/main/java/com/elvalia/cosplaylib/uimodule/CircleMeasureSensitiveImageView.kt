/*
 * Loads remote images with Glide and keeps the last requested URL and display settings in public
 * fields. setUrlImage stores these settings and immediately loads a bitmap through a CustomTarget,
 * which sets the bitmap on the view. Each later measure pass starts a second load with the view
 * itself as target, but only when the stored settings differ from lastLoadKey. buildRequestOptions
 * works like the one in CircleImageView, except that it has no shimmer option.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import androidx.core.content.ContextCompat
import app.res2.ColorIds

/**
 * Image view that keeps its last remote image settings and reloads the image with Glide
 * when it is measured after those settings changed.
 */
class CircleMeasureSensitiveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Null stops onMeasure from loading.
     */
    var remoteUrlStr: String? = null
    var placeHolderResource: Int = ColorIds.cosplaylib_transparent
    var cornerRadius = 15
    var scaleTypeCustom = ScaleType.CenterCrop

    /**
     * Null until the first load started by onMeasure. Lists compare element by element, so the
     * same URL, placeholder, radius and scale type count as already loaded.
     */
    private var lastLoadKey: List<Any?>? = null

    fun buildRequestOptions(
        placeHolderResource: Int,
        cornerRadius: Int,
        scaleType: ScaleType
    ): RequestOptions {
        // -1 means no placeholder and no error image.
        var requestOptions =
            if (placeHolderResource == -1) {
                RequestOptions()
            } else {
                // The placeholder drawable and the error image are always the same resource.
                RequestOptions().placeholder(ContextCompat.getDrawable(context, placeHolderResource))
                    .error(placeHolderResource)
            }

        val scaleTypeCustom = when (scaleType) {
            ScaleType.CenterCrop -> {
                CenterCrop()
            }
            ScaleType.CenterInside -> {
                CenterInside()
            }
            else -> {
                null
            }
        }

        // With None, no transformation is added and cornerRadius has no effect.
        if (scaleType != ScaleType.None) {
            requestOptions =
                if (cornerRadius != 0) {
                    // Rounding runs after scaling. The default radius of 15 goes through dpToPx.
                    requestOptions.transform(
                        scaleTypeCustom!!,
                        RoundedCorners(cornerRadius.dpToPx)
                    )
                } else {
                    requestOptions.transform(scaleTypeCustom!!)
                }
        }

        return requestOptions
    }

    enum class ScaleType {
        CenterCrop,
        CenterInside,
        None
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A measure pass starts a new load only when the settings changed since the last one, using
        // the view as target so Glide sizes it to the measured bounds. Only null skips; an empty
        // string still loads.
        remoteUrlStr?.let {
            val loadKey = listOf(it, placeHolderResource, cornerRadius, scaleTypeCustom)
            if (loadKey == lastLoadKey) return@let
            lastLoadKey = loadKey
            // Cancels any earlier request Glide holds for this view as target, so a stale load
            // cannot replace the new one.
            Glide.with(context).clear(this)
            Glide.with(context)
                .load(remoteUrlStr)
                .apply(buildRequestOptions(placeHolderResource, cornerRadius, scaleTypeCustom))
                .into(this)
        }
    }

    fun setUrlImage(
        remoteUrlStr: String?,
        placeHolderResource: Int = ColorIds.cosplaylib_transparent,
        cornerRadius: Int = 15,
        scaleTypeCustom: ScaleType = ScaleType.CenterCrop
    ) {
        // The settings are stored before loading, so the next measure pass repeats this request
        // unless it already loaded these settings.
        this.remoteUrlStr = remoteUrlStr
        this.placeHolderResource = placeHolderResource
        this.cornerRadius = cornerRadius
        this.scaleTypeCustom = scaleTypeCustom

        // TextUtils.isEmpty is also true for null, so both null and an empty string take this
        // branch.
        if (TextUtils.isEmpty(remoteUrlStr)) {
            if (placeHolderResource != 0) {
                // A resource of 0 leaves the current image unchanged.
                setImageResource(placeHolderResource)
            }
        } else {
            val builder =
                Glide.with(context)
                    .asBitmap()
                    .load(remoteUrlStr)
                    .apply(buildRequestOptions(placeHolderResource, cornerRadius, scaleTypeCustom))

            // A CustomTarget created without a size asks Glide for the original image size, unlike
            // the view-target load in onMeasure, which is sized to the view.
            builder.into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }
}
