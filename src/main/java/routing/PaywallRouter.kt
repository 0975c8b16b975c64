package routing

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Leaves a paywall whose billing is unavailable for the app's Google Play page, where the user can
 * sign in or update the store.
 */
object PaywallRouter {
    fun close(context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        )
    }
}
