package datasource

import android.content.Context
import android.os.Bundle
import app.tracking.AppAnalytics

/**
 * The skin type step's events, sent through the shared AppAnalytics (created from this context when
 * none exists yet).
 */
class SkinTypeDataSource(context: Context) {
    private val analytics: AppAnalytics = run {
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(context)
        }
        AppAnalytics.instance!!
    }

    fun selectSkinOpen() {
        analytics.logEvent(null, "selectSkinOpen")
    }

    fun skinSelected(skinType: String?) {
        analytics.logEvent(Bundle().apply { putString("skinType", skinType) }, "skinSelected")
    }

    companion object {
        var instance: SkinTypeDataSource? = null
    }
}
