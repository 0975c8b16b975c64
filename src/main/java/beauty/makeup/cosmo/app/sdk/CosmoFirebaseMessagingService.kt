/*
 * Handles Firebase Cloud Messaging callbacks in a Hilt-injected service and forwards service
 * creation and every incoming message to the Leanplum handler. A message whose data holds a
 * CONFIG_STATE key also starts background work in the shared application scope. That work marks
 * the local config stale and then fetches, activates and applies remote config, in that order.
 * Each new token triggers a subscription to the PUSH_RC topic.
 */
package beauty.makeup.cosmo.app.sdk

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging
import com.leanplum.LeanplumFirebaseServiceHandler
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CosmoFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var firebaseLocalDataSource: FirebaseLocalDataSource

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var leanplumFirebaseServiceHandler: LeanplumFirebaseServiceHandler

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate(), so the handler can only be used after
        // this call.
        super.onCreate()
        leanplumFirebaseServiceHandler.onCreate(applicationContext)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A config update push: flag the local config and refresh it in the background
        if (remoteMessage.data.containsKey("CONFIG_STATE")) {
            // Using the application scope lets the refresh outlive this message callback, and the
            // steps run in sequence within one coroutine.
            applicationScope.launch {
                firebaseLocalDataSource.setConfigStale(true)
                firebaseLocalDataSource.fetchRemoteConfig()
                firebaseLocalDataSource.activateRemoteConfig()
                firebaseLocalDataSource.applyRemoteConfig()
            }
        }

        leanplumFirebaseServiceHandler.onMessageReceived(remoteMessage, applicationContext)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // This runs on every token refresh, so the topic subscription is requested again whenever
        // the token changes.
        Firebase.messaging.subscribeToTopic("PUSH_RC")
    }
}
