/*
 * Runs the super editor's photo makeup path after SDK init has failed against a local licence
 * server that refuses it. The first test starts that server and points the init domain property
 * and a Base64 config file at it. It then runs PerfectLib.init and pumps the main looper until the
 * failure callback fires, and finally clears the property and releases the network task manager
 * holder. With init failed, it expects PhotoMakeup.create to throw, PhotoMakeupManager to reach
 * EditState with no face list, and VtoManager.applyLook to return null. The second test expects
 * createInstance to refuse with a fixed message while no functionality is enabled.
 */
package com.renvivel.perfectlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder
import java.io.File
import java.util.Base64
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import licenceserver.LocalLicenceServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The photo makeup job as the super editor runs it, with the init (licence) server refusing. */
@RunWith(RobolectricTestRunner::class)
class PhotoMakeupJobTest {

    @Test
    fun aPhotoOpensForEditingWithoutTheEngineAndAnEffectAppliesNothing() = runBlocking {
        // The Robolectric application supplies the external files directory that config.json is
        // written to.
        val app = RuntimeEnvironment.getApplication()
        // use closes the local server once the block ends, which is after the finally below has
        // cleared the property and released the holder.
        LocalLicenceServer.start().use { server ->
            System.setProperty(InitHandler.INIT_DOMAIN_PROPERTY, server.domain())
            // The finally block runs whether init fails, succeeds or times out, so the init domain
            // property never outlives this block in the shared JVM.
            try {
                // The config is JSON text stored as Base64. Its COUNTLY_DOMAIN and its single
                // DOMAINS entry both name the local server, so requests built from this config go
                // there.
                File(app.getExternalFilesDir(null), "config.json").writeText(Base64.getEncoder().encodeToString(
                    ("{\"API_KEY\":\"unlicensed\",\"COUNTLY_ID\":\"test\",\"COUNTLY_DOMAIN\":\"${server.domain()}\"," +
                        "\"PARAMETER_PLATFORM\":\"Android\",\"PARAMETER_PRODUCT\":\"test\",\"PARAMETER_VERSION\":\"1.0\"," +
                        "\"PARAMETER_VERSION_TYPE\":\"test\",\"DOMAINS\":[\"${server.domain()}\"]}").toByteArray()))
                // The AtomicReference hands the failure from whichever thread runs the callback to
                // the polling loop below.
                val failure = AtomicReference<Throwable>()
                // The model path names an assets folder called model. onInitialized throws, so a
                // successful init fails the test instead of passing unnoticed.
                PerfectLib.init(app, Configuration.builder().setModelPath(PerfectLib.ModelPath.assets("model")).build(),
                    object : PerfectLib.InitialCallback {
                        override fun onFailure(throwable: Throwable, errors: Map<String, Throwable>) = failure.set(throwable)

                        override fun onInitialized(functionalities: Set<Functionality>, errors: Map<String, Throwable>) =
                            throw AssertionError("initialized without a licence: $functionalities")
                    })
                val deadline = System.currentTimeMillis() + 30_000
                // The loop ends as soon as a failure is recorded, or after 30 seconds, which at 20
                // ms per round is at most about 1500 rounds.
                while (failure.get() == null && System.currentTimeMillis() < deadline) {
                    // Idling the main looper runs whatever init has posted to it, since under
                    // Robolectric the main looper does not advance on its own.
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                // This message is shown only when the loop stopped at the deadline without any
                // failure recorded.
                assertNotNull("init never ended", failure.get())
            } finally {
                System.clearProperty(InitHandler.INIT_DOMAIN_PROPERTY)
                // Releasing the holder drops the network task manager that this init created.
                NetworkTaskManagerHolder.release()
            }
        }
        // A 64 by 48 bitmap filled with one flat colour, so it holds no face for the editor to
        // find.
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160, 140)) }

        // The SDK makes no PhotoMakeup while it is not initialized...
        assertThrows(IllegalStateException::class.java) {
            // create is expected to throw IllegalStateException before any callback runs;
            // onSuccess throws as well, so a created instance would fail the test either way.
            PhotoMakeup.create(photo, object : PhotoMakeup.CreateCallback {
                override fun onSuccess(photoMakeup: PhotoMakeup) = throw AssertionError("created without a licence")

                override fun onFailure(err: Throwable) = Unit
            })
        }
        // ...so the editor opens the photo without faces or an applier,
        val manager = PhotoMakeupManager(CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined, Analytics(app))
        // The manager was built with Dispatchers.Unconfined for both its scope and its dispatcher,
        // so coroutine work starts at once on this thread, and uiState can be read right after
        // this call.
        manager.initPhotoMakeup(photo, module = AppModule.SUPER_EDITOR)
        assertEquals(AiPhotoEditUiState.ProcessState.EditState, manager.uiState.value.state)
        assertNull(manager.uiState.value.faceList)
        // and a look applied to it gives no picture.
        val look = LookInfo(emptyMap(), MakeupItemMetadata(JSONObject("{\"guid\":\"look-1\"}")), null, Configuration.ImageSource.FILE)
        // The look has an empty item map and metadata holding only a guid; with no engine,
        // applyLook is expected to return null.
        assertNull(VtoManager.applyLook(look))
    }

    @Test
    fun theEngineIsNotBuiltWithoutALicensedFunctionality() {
        // What a refused init leaves: no licensed functionality.
        assertTrue(PerfectLib.enabledFunctionalities.isEmpty())
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)

        // createInstance with false is expected to throw UnsupportedOperationException, because
        // the enabled set checked above is empty.
        val refusal = assertThrows(UnsupportedOperationException::class.java) { PhotoMakeup.createInstance(photo, false) }

        assertEquals("Doesn't have a valid license.", refusal.message)
    }
}
