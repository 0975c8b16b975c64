package beauty.makeup.cosmo.app.data.proitems

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuItem
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class ProItemsRepositoryTest {

    private lateinit var server: LocalPaymentServer
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        server = LocalPaymentServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, server.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
        LibraryInitializer(ApplicationProvider.getApplicationContext<Application>())
            .initialize(PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION, errorCallback = null, loggingCallback = null))
    }

    @After
    fun tearDown() {
        scope.cancel()
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun storedMenusStayLockedForAnUnpaidUser() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val localDataSource = FirebaseLocalDataSource(context)
        localDataSource.setMakeupMenuItems("""[{"id":"lipstick","name":"Lipstick","access":"pro"}]""")
        localDataSource.setLooksMenuItems("[]")
        localDataSource.setSculptMenuItems("[]")
        val repository = ProItemsRepository(
            scope,
            ProItemsAssetDataSource(context, Dispatchers.IO),
            localDataSource,
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SerializationModule.provideJson(),
        )

        val items = withTimeout(10_000) { repository.observeProItems().first() }

        assertEquals(listOf(PerfectModulesMenuItem("lipstick", "Lipstick", "pro")), items.makeup)
    }
}
