package links

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.res2.StringIds

/**
 * Opens the privacy policy page in the browser.
 */
fun openLink(context: Context) {
    context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringIds.commonlib_privacy_policy_link)))
    )
}
