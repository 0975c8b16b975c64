package com.elvalia.acquisitionlib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.ProEvent
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcquisitionImplTest {

    private class RecordingSender : EventSender {
        val userProperties = ArrayList<Map<String, Any>>()
        override fun sendAppEditEvent() {}
        override fun setUserID(userID: String) {}
        override fun setUserProperties(userProperties: Map<String, Any?>) {}
        override fun getUserProperties(): Flow<UserProperties> = emptyFlow()
        override fun getUserID(): Flow<String> = flowOf("user-1")
        override fun getSessionId(): String = "session-1"
        override fun getSessionData(): Flow<SessionData> = emptyFlow()
        override fun sendMyFirstOpenEvent() {}
        override suspend fun isSecondSession(): Boolean = false
        override suspend fun isFirstSession(): Boolean = true
        override suspend fun setUserPropertiesSuspend(userProperties: LinkedHashMap<String, Any>) {
            synchronized(this.userProperties) { this.userProperties.add(LinkedHashMap(userProperties)) }
        }
        override fun addReporter(reporter: EventBoxConfig) {}
        override fun send(eventRequest: EventRequest) {}
        override fun sendProEvent(proEventRequest: ProEvent) {}
    }

    @After
    fun tearDown() {
        EventBox.eventBox = null
        AcquisitionHolder.acquisition = null
        AcquisitionHolder.isInitialized.value = false
    }

    @Test
    fun installWithoutAttributionResolvesOrganicAndReportsIt() = runBlocking {
        val sender = RecordingSender()
        EventBox.eventBox = sender
        AcquisitionHolder.acquisition = AcquisitionImpl(
            ApplicationProvider.getApplicationContext<Application>(),
            AcquisitionTools.ReferrerTool(),
            AcquisitionTools.AppsFlyerTool("dev-key"),
            null
        )
        AcquisitionHolder.isInitialized.value = true

        val data = withTimeout(10_000) {
            AcquisitionManager.acquisitionDataFlow().first { it.acquisitionType != AcquisitionType.UNKNOWN }
        }

        assertEquals(AcquisitionType.ORGANIC, data.acquisitionType)
        assertEquals("organic", data.campaignInfo.status)
        assertEquals(listOf(mapOf<String, Any>("attr_status" to "organic")), synchronized(sender.userProperties) { sender.userProperties.toList() })
    }
}
