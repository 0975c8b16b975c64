package com.elvalia.cosplaylib.feature.entrypoint

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.TextView
import app.res2.StringIds
import app.res2.ViewIds
import beauty.makeup.cosmo.app.CosmoJourney
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The cosplay library's upload screen as AiAvatarActivity opens it (UploadActivity with the upload
 * argument in its extras): with the test's own subscription, the upload fragment checks the
 * invoice, uploads the picked photo to the AI server stand-in, stores the started creation in the
 * library's results database and turns to its waiting state, which the user can hide for the
 * history.
 */
class UploadActivityTest : CosmoJourney() {

    @Test
    fun uploadScreenUploadsThePhotoAndWaitsForTheCreation() {
        val purchase = Purchase(
            """{"orderId":"order-1","packageName":"${context.packageName}","productId":"cosmo_monthly",""" +
                """"purchaseTime":${System.currentTimeMillis()},"purchaseToken":"token-1"}""", "signature"
        )
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, listOf(purchase))
        paymentServer.recordSaleForTest("token-1", "cosmo_monthly")

        // The device is online.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val photo = File(context.cacheDir, "one-face.jpg")
        javaClass.getResourceAsStream("/photos/one-face.jpg")!!.use { input -> photo.outputStream().use { input.copyTo(it) } }
        val arg = UploadBaseArg(
            invoiceToken = "token-1",
            genderType = "female",
            path = "aiAvatar",
            imageList = listOf(SelectedPicture(Uri.fromFile(photo), 1))
        )
        val intent = Intent(context, UploadActivity::class.java).putExtra("UploadActivityUploadBaseArg", arg)
        activity = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()

        val creating = context.getString(StringIds.cosplaylib_creating)
        val status = { activity.findViewById<TextView>(ViewIds.processExp)?.text?.toString() }
        waitFor(60_000) { aiServer.jobs.values.any { it.isComplete } && status() == creating }

        val job = aiServer.jobs.values.single()
        assertEquals("cosplay", job.operationType)
        assertEquals("token-1", job.request.get("invoice_token").asString)
        assertEquals(1, job.images.size)
        // The started creation is in the library's results database, as uploaded and not yet done.
        val stored = runBlocking(Dispatchers.IO) { CosplayResultRepositoryImpl(context).getCosplayResult(job.correlationId) }!!
        assertTrue(stored.isUploaded)
        assertEquals("aiAvatar", stored.uploadArgument.path)
        assertEquals(creating, status())

        // Hiding the screen hands the user over to the history.
        shadowOf(context as Application).grantPermissions("android.permission.POST_NOTIFICATIONS")
        activity.findViewById<TextView>(ViewIds.hidePage)!!.performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
