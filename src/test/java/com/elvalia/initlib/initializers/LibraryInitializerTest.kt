/*
 * Runs the library initializer's AppCheck step against a local config server and checks that
 * PayBox's country provider then reports the served country. setUp clears AppCheck's static
 * holder, starts the server, points AppCheck at it through a system property and installs a
 * do-nothing EventBox sender. tearDown undoes each of these, so no static state leaks into the
 * next test in the same JVM.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckDefaults
import com.elvalia.initlib.initializers.optional.paybox.PayBoxCountryInfoProvider
import com.elvalia.initlib.libraries.AppCheckLibrary
import configserver.LocalConfigServer
import java.lang.reflect.Proxy
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryInitializerTest {

    /**
     * Created in setUp and closed in tearDown, so each test gets its own server.
     */
    private lateinit var server: LocalConfigServer

    @Before
    fun setUp() {
        // A fresh process: no AppCheck from an app that an earlier test in this JVM started.
        AppCheck.AppCheckHolder.delegate = null
        AppCheck.AppCheckHolder.initialized.value = false
        server = LocalConfigServer.start()
        // The property is set before initialize runs, so AppCheck reads the local server's URL.
        System.setProperty(AppCheckDefaults.BASE_URL_PROPERTY, server.baseUrl)
        // At the app's start EventBox is set up before AppCheck, which sends its user properties there.
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
    }

    @After
    fun tearDown() {
        // Static fields and system properties outlive the test, so each one is cleared here.
        EventBox.eventBox = null
        AppCheck.AppCheckHolder.delegate = null
        AppCheck.AppCheckHolder.initialized.value = false
        System.clearProperty(AppCheckDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun appCheckInstalledAtStartGivesPayBoxTheCountry() = runBlocking {
        // The served config carries country "DE", the value expected from PayBox at the end.
        server.put(
            "product/public/app_configs.json",
            """{"data":{"country":"DE","region":"BE","is_user_reviewer":false,"is_force_update_required":false}}"""
        )

        LibraryInitializer(ApplicationProvider.getApplicationContext<Application>())
            .initialize(AppCheckLibrary(AppCheckConfig(), isAdvancedReviewerCheckEnabled = false))

        // Checked right after initialize returns, so installing AppCheck has to finish within that
        // call.
        assertTrue(AppCheck.AppCheckHolder.initialized.value)
        // A non-null updatedAt marks that a config was fetched. The country is read only after
        // this, up to 60 s later.
        withTimeout(60_000) { AppCheck.AppCheckHolder.flow.first { it.updatedAt != null } }
        assertEquals("DE", withTimeout(30_000) { PayBoxCountryInfoProvider().getCountry() })
    }
}
