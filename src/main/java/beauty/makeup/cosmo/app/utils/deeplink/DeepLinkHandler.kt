package beauty.makeup.cosmo.app.utils.deeplink

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class DeepLinkHandler {
    private val deepLinkParser by lazy { DeepLinkParser() }
    /**
     * Set only from the async success listener, so it stays null, or keeps its previous value,
     * until a lookup completes. Compose state, so a link that arrives while the app runs is seen.
     */
    var deepLinkInfo: DeepLinkInfo? by mutableStateOf(null)

    fun handleDynamicLink(intent: Intent) {
        // If getInstance throws, nothing is parsed and deepLinkInfo is left unchanged.
        runCatching { FirebaseDynamicLinks.getInstance() }.getOrNull()
            ?.getDynamicLink(intent)
            ?.addOnSuccessListener { data ->
                deepLinkInfo = if (data != null) {
                    deepLinkParser.parse((data.link ?: Uri.EMPTY).toString())
                } else {
                    val notificationRoute: String? = intent.getStringExtra("notificationDeepLink")
                    // A missing extra becomes the string "null", which lacks the marker, so the
                    // result is null.
                    deepLinkParser.parse(notificationRoute.toString())
                }
            }
    }
}
