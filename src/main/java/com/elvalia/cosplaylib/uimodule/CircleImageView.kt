/*
 * Loads an image into this view with Glide from a resource id, a URI or a URL string. All three
 * entry points build the same RequestOptions through buildRequestOptions and pass the view itself
 * as the Glide target. buildRequestOptions picks a placeholder, which is either a shimmer drawable
 * or the given resource, and uses that resource as the error image. It then adds a scale
 * transformation, optionally followed by rounded corners. Only the URL entry point checks for an
 * empty input, and in that case it shows the placeholder resource instead of starting a request.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import androidx.core.content.ContextCompat
import app.res2.ColorIds

/**
 * Image view that loads its image with Glide, with an optional shimmer placeholder and rounded corners.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * None means no transformation is added at all, so cornerRadius is ignored as well.
     */
    enum class ScaleType {
        CenterCrop,
        CenterInside,
        None
    }

    /**
     * The result depends only on the arguments and the view's context.
     */
    fun buildRequestOptions(
        useShimmerEffect: Boolean,
        placeHolderResource: Int,
        cornerRadius: Int,
        scaleType: ScaleType
    ): RequestOptions {
        // The shimmer drawable is only created when useShimmerEffect is true.
        val shimmerDrawable: ShimmerDrawable? =
            if (useShimmerEffect) {
                val shimmer =
                    Shimmer.AlphaHighlightBuilder()
                        .setDuration(1800)
                        .setBaseAlpha(0.7f)
                        .setHighlightAlpha(0.6f)
                        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                        .setAutoStart(true)
                        .build()
                ShimmerDrawable().apply {
                    setShimmer(shimmer)
                }
            } else {
                null
            }
        // -1 means no placeholder and no error image. Any other value is used as a drawable
        // resource id.
        var requestOptions =
            if (placeHolderResource == -1) {
                RequestOptions()
            } else {
                // With shimmer, the shimmer drawable is shown while the image loads and the
                // resource appears only on error. Without shimmer, the resource is used in both
                // cases.
                RequestOptions().placeholder(
                    if (!useShimmerEffect) ContextCompat.getDrawable(context, placeHolderResource) else shimmerDrawable
                )
                    .error(placeHolderResource)
            }

        // Only None maps to null.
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

        // This check keeps the non-null assertions below from ever seeing the null produced for
        // None.
        if (scaleType != ScaleType.None) {
            requestOptions =
                if (cornerRadius != 0) {
                    // Glide applies these transformations in order, so the corners are rounded on
                    // the already scaled image. With the default 15, the radius is 15 passed
                    // through dpToPx.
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

    /**
     * Sets the image via resource id
     */
    fun setImageResource(
        remoteUrlStr: Int,
        useShimmerEffect: Boolean = true,
        placeHolderResource: Int = ColorIds.cosplaylib_transparent,
        cornerRadius: Int = 15,
        scaleType: ScaleType = ScaleType.CenterCrop
    ) {
        // Loads a resource id rather than a remote URL.
        Glide.with(context)
            .load(remoteUrlStr)
            .apply(buildRequestOptions(useShimmerEffect, placeHolderResource, cornerRadius, scaleType))
            .into(this)
    }

    /**
     * Sets the image via URI
     */
    fun setUriImage(
        uri: Uri,
        useShimmerEffect: Boolean = true,
        placeHolderResource: Int = ColorIds.cosplaylib_transparent,
        cornerRadius: Int = 15,
        scaleType: ScaleType = ScaleType.CenterCrop
    ) {
        // The request is typed as Drawable before the Uri is loaded.
        Glide.with(context)
            .`as`(Drawable::class.java)
            .load(uri)
            .apply(buildRequestOptions(useShimmerEffect, placeHolderResource, cornerRadius, scaleType))
            .into(this)
    }

    /**
     * Sets the image via url
     */
    fun setUrlImage(
        remoteUrlStr: String,
        useShimmerEffect: Boolean = true,
        placeHolderResource: Int = ColorIds.cosplaylib_transparent,
        cornerRadius: Int = 15,
        scaleType: ScaleType = ScaleType.CenterCrop
    ) {
        // An empty URL starts no Glide request.
        if (TextUtils.isEmpty(remoteUrlStr)) {
            // A resource of 0 leaves the current image unchanged.
            if (placeHolderResource != 0) {
                setImageResource(placeHolderResource)
            }
        } else {
            Glide.with(context)
                .load(remoteUrlStr)
                .apply(
                    buildRequestOptions(
                        useShimmerEffect,
                        placeHolderResource,
                        cornerRadius,
                        scaleType
                    )
                )
                .into(this)
        }
    }
}
