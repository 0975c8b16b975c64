package paymentserver

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * PayBox as the app starts it (LibraryInitializer, production), against the payment server
 * stand-in on loopback: nothing was sold, so no one is pro. EventBox gets a sender that drops what
 * it is sent and answers the session and user properties PayBox and the paywalls read.
 */
class UnpaidPayBox : ExternalResource() {

    lateinit var server: LocalPaymentServer
        private set

    override fun before() {
        server = LocalPaymentServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, server.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getSessionData" -> flowOf(SessionData(1, "session"))
                "getUserProperties" -> flowOf(UserProperties(emptyMap()))
                else -> null
            }
        } as EventSender
        LibraryInitializer(ApplicationProvider.getApplicationContext<Application>())
            .initialize(PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION, errorCallback = null, loggingCallback = null))
    }

    override fun after() {
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    companion object {
        /** Runs the main looper until [condition] holds, for at most [timeoutMillis]. */
        fun idleUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeoutMillis
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
