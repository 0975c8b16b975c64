/*
 * Forwards each new Intent given to the activity straight to MainActivity.handleIntent.
 */
package beauty.makeup.cosmo.app.ui

import android.content.Intent

import androidx.core.util.Consumer

class MainActivityIntentListener(private val activity: MainActivity) : Consumer<Intent> {
    override fun accept(intent: Intent) {
        activity.handleIntent(intent)
    }
}
