/*
 * Describes the navigation action from the paywall to the webview. It carries a URL and a title,
 * which it puts into a Bundle under the keys WEB_VIEW_URL and TITLE. Equality and hashing use both
 * fields, so two actions with the same URL and title compare equal.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.ViewIds

class PaywallToWebviewAction(
    val webViewUrl: String,
    val title: String
) : NavDirections {

    override val actionId: Int = ViewIds.action_paywall_to_webview

    /**
     * A new Bundle is built on every read, so changes a caller makes to one do not reach later
     * reads.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("WEB_VIEW_URL", this.webViewUrl)
            result.putString("TITLE", this.title)
            return result
        }

    override fun toString() = "ActionPaywallToWebview(" +
            "WEBVIEWURL=$webViewUrl, " +
            "TITLE=$title" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaywallToWebviewAction) {
            return false
        }
        if (this.webViewUrl != other.webViewUrl) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = webViewUrl.hashCode()
        // The hash combines both fields as 31 * h(url) + h(title). For example, hashes 2 and 5
        // give 67.
        result = 31 * result + title.hashCode()
        return result
    }

}
