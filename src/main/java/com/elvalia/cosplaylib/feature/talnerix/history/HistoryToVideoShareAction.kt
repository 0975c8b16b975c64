/*
 * Navigation directions from history to the video share graph, passing a nullable url string under
 * the "url" key. A fresh bundle is built on each arguments read, and equals and hashCode compare
 * only url, with a null url hashing to 0.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.ViewIds

class HistoryToVideoShareAction(val url: String?) : NavDirections {
    override val actionId: Int = ViewIds.action_history_to_aiavatarcosplaylib_video_share_nav

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("url", this.url)
            return bundle
        }

    override fun toString(): String {
        return "ActionHistoryToAiavatarcosplaylibVideoShareNav(url=${this.url})"
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is HistoryToVideoShareAction) {
                return false
            }
            if (this.url != other.url) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return this.url?.hashCode() ?: 0
    }
}
