/*
 * Pairs a view with a visibility flag fixed at construction; two sources are equal only when both
 * view and flag match.
 */
package app.sizing

import android.view.View

public class ViewSourceImpl<T : View>(
    override val view: T,
    private val visible: Boolean
) : ViewSource<T> {

    override fun isVisible(): Boolean = visible

    override fun equals(other: Any?): Boolean =
        this === other || other is ViewSourceImpl<*> && this.view == other.view && this.visible == other.visible

    override fun hashCode(): Int = 31 * view.hashCode() + visible.hashCode()
}
