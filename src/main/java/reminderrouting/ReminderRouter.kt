package reminderrouting

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.res2.StringIds

/**
 * Leaves the reminder paywall for its terms of use page in the browser.
 */
object ReminderRouter {
    fun close(context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringIds.commonlib_terms_of_use_link)))
        )
    }
}
