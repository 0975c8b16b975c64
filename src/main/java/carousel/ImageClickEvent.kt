package carousel

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * The smooth scroll that a carousel image click starts: it scrolls the carousel to [position].
 */
class ImageClickEvent(context: Context) : LinearSmoothScroller(context) {
    var position: Int
        get() = targetPosition
        set(value) {
            targetPosition = value
        }
}
