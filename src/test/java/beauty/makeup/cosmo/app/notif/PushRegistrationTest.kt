/*
 * Runs the push subscribe use case against a LocalAiServer started for the test, through a real
 * Retrofit client with the Gson converter, and checks both ends of the call. The server's device
 * record for "user-1" must hold the sent token, and PrefsStore must have kept the token under
 * "MY_FCM" and the user under "MY_USER_ID". runBlocking lets the suspending execute run on the
 * test thread.
 */
package beauty.makeup.cosmo.app.notif

import aiserver.LocalAiServer
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import core.prefs.PrefsStore
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelperImpl
import cosplay.ai.core.notification.remote.FirebaseNotificationApiService
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    @Test
    fun registeredTokenAndUserAreKeptFromTheServersAnswer() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // use closes the server when the block ends, including when an assertion inside it throws.
        LocalAiServer.start().use { server ->
            val service = Retrofit.Builder().baseUrl(server.baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(FirebaseNotificationApiService::class.java)
            val prefs = PrefsStore(context)

            val response = FirebaseNotificationSubUseCase(FirebaseNotificationApiHelperImpl(service), prefs).execute(
                FirebaseNotificationSubUseCase.Param(
                    FirebaseNotificationRequestModel(user_id = "user-1", push_token = "token-1", app_id = context.packageName)
                )
            )

            assertTrue(response is NetworkResponse.Success)
            // devices is looked up by user id, and its Gson element for "push_token" is read as a
            // string; a missing user or key yields null and fails the check.
            assertEquals("token-1", server.devices["user-1"]?.get("push_token")?.asString)
            assertEquals("token-1", prefs.prefs.getString("MY_FCM", null))
            assertEquals("user-1", prefs.prefs.getString("MY_USER_ID", null))
        }
    }
}
