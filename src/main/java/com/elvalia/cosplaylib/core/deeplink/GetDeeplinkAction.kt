/*
 * Picks the Uri handed to the DeepLinkHandler: the string reached through the b_2 argument's
 * chained fields, parsed, or the intent's own data when any link in that chain is null.
 */
package com.elvalia.cosplaylib.core.deeplink

import ac.b_2
import android.content.Intent
import android.net.Uri

internal class GetDeeplinkAction(
    private val onActionListener: DeepLinkHandler,
    private val intent: Intent,
) : (b_2?) -> Unit {

    override fun invoke(pendingDynamicLinkData: b_2?) {
        val deepLink = pendingDynamicLinkData?.a?.b?.let { Uri.parse(it) } ?: intent.data
        onActionListener(deepLink)
    }
}
