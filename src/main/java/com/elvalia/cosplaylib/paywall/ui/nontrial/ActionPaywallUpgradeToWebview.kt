/*
 * Navigation action to the webview destination. It passes the URL and title under the keys
 * WEB_VIEW_URL and TITLE, and builds a fresh Bundle each time arguments is read.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.ViewIds

data class ActionPaywallUpgradeToWebview(
    val WEBVIEWURL: String,
    val TITLE: String
) : NavDirections {
    override val actionId = ViewIds.action_paywall_upgrade_to_webview
    override val arguments
        get() = Bundle().apply {
            putString("WEB_VIEW_URL", WEBVIEWURL)
            putString("TITLE", TITLE)
        }
}
