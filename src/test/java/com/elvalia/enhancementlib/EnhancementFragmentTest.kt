package com.elvalia.enhancementlib

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import java.io.File
import java.lang.reflect.Proxy
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class EnhancementFragmentTest {

    private lateinit var server: LocalPaymentServer
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server = LocalPaymentServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, server.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
        LibraryInitializer(context).initialize(
            PayBoxLibrary(
                environment = PayBoxEnvironment.PRODUCTION,
                errorCallback = null,
                loggingCallback = null
            )
        )
    }

    @After
    fun tearDown() {
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun advancedEnhancementAsksAnUnpaidUserToGoPro() {
        val photo = File(context.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(1)) }
        val request = EnhancementFragmentRequest(
            filePath = photo.path,
            appID = context.packageName,
            callerID = "superEditor",
            imageTransformationData = null,
            showBoosterViewOnLoading = false,
            excludedEnhancementTypes = emptyList(),
            showComingSoonType = false,
            enhancementTypeModelData = EnhancementTypeModelData("classic", 2)
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EnhancementFragment().apply {
            arguments = Bundle().apply { putParcelable("KEY_ENHANCEMENT_FRAGMENT_REQUEST", request) }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.binding!!.imageViewAdvancedTypePreview.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            ResultState.Success(
                EnhancementFragmentResultAction.ProClicked(
                    EnhancementFragmentResultAction.ProClicked.OriginInfo.AdvancedEnhancement
                )
            ),
            fragment.enhancementViewModel.events.value
        )
        assertEquals(
            EnhancementType.ORIGINAL,
            fragment.enhancementViewModel.getCurrentViewState().selectedEnhancementType
        )
    }
}
