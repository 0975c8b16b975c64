/*
 * Checks that an install with no attribution data resolves to organic. The test places a recording
 * sender in EventBox and an AcquisitionImpl in AcquisitionHolder, then raises the holder's
 * initialised flag. It waits on the manager's data flow for the first non-UNKNOWN value. It then
 * checks the resolved type, the campaign status and the single user-property map that was sent.
 */
package com.elvalia.acquisitionlib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.UserIdSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcquisitionImplTest {

    /**
     * Keeps a copy of each property map the library sends, so later changes to the caller's map
     * cannot alter the record. The list is locked on write and on read because sends arrive from a
     * coroutine.
     */
    private class RecordingSender : UserIdSender() {
        val userProperties = ArrayList<Map<String, Any>>()
        override suspend fun setUserPropertiesSuspend(userProperties: LinkedHashMap<String, Any>) {
            synchronized(this.userProperties) { this.userProperties.add(LinkedHashMap(userProperties)) }
        }
    }

    /**
     * Clears the three global slots the test sets, so a later test starts with no sender, no
     * acquisition and the holder not initialised.
     */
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
        // The flag goes up only after the acquisition is stored in the holder.
        AcquisitionHolder.isInitialized.value = true

        // Earlier emissions may still be UNKNOWN and are skipped. The test fails if no other value
        // arrives within 30 seconds.
        val data = withTimeout(30_000) {
            AcquisitionManager.acquisitionDataFlow().first { it.acquisitionType != AcquisitionType.UNKNOWN }
        }

        assertEquals(AcquisitionType.ORGANIC, data.acquisitionType)
        assertEquals("organic", data.campaignInfo.status)
        // Exactly one map, holding only attr_status=organic, must have been sent. A second send or
        // any extra key fails the comparison.
        assertEquals(listOf(mapOf<String, Any>("attr_status" to "organic")), synchronized(sender.userProperties) { sender.userProperties.toList() })
    }
}
