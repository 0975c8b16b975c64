package adconfig

import android.content.Context

/**
 * Gives the ad manager's settings their context; the interstitial period is read from this
 * context's default preferences.
 */
class AdManagerConfigProvider(val context: Context)
