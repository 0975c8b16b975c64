/*
 * Reports a square size built from the display's larger pixel side, read from the context's
 * resources on each call; equality and hashing follow the wrapped context.
 */
package app.sizing

import android.content.Context

public class ContextSizeProvider(private val context: Context) : SizeProvider {

    override suspend fun getSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        // The larger display side is used for both width and height.
        val max = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // A 1080x2400 display yields Pixels(2400) for both width and height.
        val dimension = Dimension.Pixels(max)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is ContextSizeProvider && this.context == other.context

    override fun hashCode(): Int = context.hashCode()
}
