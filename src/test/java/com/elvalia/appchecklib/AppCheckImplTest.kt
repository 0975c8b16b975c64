/*
 * Runs AppCheckImpl against a local config server that serves a stored app config JSON. The
 * server's URL is swapped in through a system property before the object is built. The test waits
 * for the first data with updatedAt set. It then checks the country and reviewer flag copied from
 * the JSON and the version code from the config.
 */
package com.elvalia.appchecklib

import androidx.test.core.app.ApplicationProvider
import configserver.LocalConfigServer
import java.lang.reflect.Proxy
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppCheckImplTest {

    private lateinit var server: LocalConfigServer

    @Before
    fun setUp() {
        server = LocalConfigServer.start()
        System.setProperty(AppCheckDefaults.BASE_URL_PROPERTY, server.baseUrl)
        // At the app's start EventBox is set up before AppCheck, which sends its user properties there.
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
    }

    @After
    fun tearDown() {
        EventBox.eventBox = null
        System.clearProperty(AppCheckDefaults.BASE_URL_PROPERTY)
        // The property is cleared before the server is closed, so no later test picks up its URL.
        server.close()
    }

    @Test
    fun appCheckKeepsTheCountryAndReviewerFlagTheConfigServerGives() = runBlocking {
        server.put(
            "product/public/app_configs.json",
            """{"data":{"country":"DE","region":"BE","is_user_reviewer":true,"is_force_update_required":false}}"""
        )

        val appCheck = AppCheckImpl(ApplicationProvider.getApplicationContext(), null, AppCheckConfig(), { it.printStackTrace() }, false)
        // Data without updatedAt is skipped. Thirty seconds without such a value fails the test.
        val data = withTimeout(30_000) { appCheck.getAppCheckDataFlow().first { it.updatedAt != null } }

        assertEquals("DE", data.country)
        assertEquals(true, data.isUserReviewer)
        // The version code comes from AppCheckConfig, not from the server reply.
        assertEquals(AppCheckConfig().appVersionCode, data.versionCode)
    }
}
