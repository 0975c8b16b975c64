/*
 * A Robolectric test that walks the avatar steps from the gender choice through the gallery back
 * to step two. A ContentProvider registered under the media store authority serves ten camera rows
 * that all open the same one-face photo. That photo is copied from the test resources into the
 * cache and shared through a static field. The device is made online and granted media read
 * permission before the walk.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res2.ViewIds
import com.elvalia.cosplaylib.databinding.FragmentSelectGenderBinding
import com.elvalia.cosplaylib.databinding.FragmentStepTwoBinding
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.SelectGenderTypeFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoFragment
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.GalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiAvatarStepsTest {

    /**
     * The device's media store: ten selfies in the camera folder (an avatar needs 10 to 15), each
     * the test photo with one face, which the gallery's face check reads.
     */
    class DeviceMediaStore : ContentProvider() {
        /**
         * Whatever URI is opened, the same selfie file is returned read-only, so every gallery
         * item decodes to the one-face photo.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(selfie, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun onCreate() = true
        /**
         * Projection, selection and sort order are ignored; every query gets the same ten rows.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "_data", "date_added", "bucket_id", "bucket_display_name", "orientation", "_size")).apply {
                // Ids run 10 down to 1, with date_added growing with the id, so the newest row
                // comes first. All rows share bucket "7", "Camera".
                for (i in 10 downTo 1) {
                    addRow(arrayOf<Any>(i.toLong(), "/storage/emulated/0/DCIM/Camera/IMG_$i.jpg", 1_700_000_000L + i, "7", "Camera", 0, 1024L))
                }
            }
        override fun getType(uri: Uri): String = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Static so that the provider, which Robolectric creates itself, can read the file the
         * test sets before registering it.
         */
        lateinit var selfie: File
    }

    /**
     * Runs at most 300 rounds of 50 ms, about 15 seconds; once the condition holds, the remaining
     * rounds skip the sleep. It never fails by itself: the assertion after it does.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            if (!condition()) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    /**
     * The fragment currently shown by the activity's navigation host, or null.
     */
    private fun AiAvatarActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun theAvatarStepsTakeTheGenderAndTenSelfiesFromTheGallery() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        selfie = File(application.cacheDir, "one-face.jpg")
        javaClass.getResourceAsStream("/photos/one-face.jpg")!!.use { input -> selfie.outputStream().use { input.copyTo(it) } }
        // Queries for MediaStore content URIs now reach DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        // The native graphics are first loaded here on the test's thread; their first use from a
        // background thread (the gallery's face check) aborts the JVM in Robolectric's native runtime.
        assertEquals(true, BitmapFactory.decodeFile(selfie.path) != null)
        // The device is online: step two imports the picks only then.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        )
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The opener only supplies a context for createIntent; "aiAvatar" is the path and the
        // other arguments are null.
        val intent = AiAvatarActivity.createIntent(opener, null, "aiAvatar", null, null, null)
        val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Select gender: pick "female" and continue; the avatar path goes straight to step two.
        val gender = activity.shown() as SelectGenderTypeFragment
        val genderBinding = gender.binding as FragmentSelectGenderBinding
        val genders = genderBinding.rwSelectGenderType
        // Measuring and laying out makes the RecyclerView bind its rows so the view holder at
        // position 1 exists. The pendingTitle check below shows that this row stands for female.
        genders.measure(0, 0)
        genders.layout(0, 0, 1080, 1920)
        genders.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(genderBinding.continueBtn.isEnabled)
        genderBinding.continueBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("female", activity.viewModel.pendingTitle)

        // Step two: continue opens the gallery for 10 to 15 photos.
        val stepTwo = activity.shown() as StepTwoFragment
        (stepTwo.binding as FragmentStepTwoBinding).continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val gallery = activity.shown() as GalleryFragment
        val list = gallery.requireView().requireViewById<RecyclerView>(R.id.recyclerViewMediaList)
        // Waits until the gallery's adapter holds at least the ten rows the provider serves.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 10 }
        for (i in 0 until 10) {
            list.measure(0, 0)
            // The list is laid out 20000 pixels tall before each click so all ten rows have view
            // holders, even if a click re-binds the list.
            list.layout(0, 0, 1080, 20000)
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        gallery.requireView().requireViewById<ImageView>(R.id.imageViewApplyMultiSelection).performClick()
        idleUntil { activity.shown() is StepTwoFragment }

        // Back on step two the ten picks are imported (200 ms after the result arrives).
        val back = activity.shown() as StepTwoFragment
        // 250 ms of main-looper time covers the 200 ms delay before the import.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertTrue(back.importDialog!!.isShowing)
        // The expected order is ids 10 down to 1 appended to the external images URI, the same
        // order the cursor returned.
        assertEquals(
            (10 downTo 1).map { Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$it") },
            back.viewModel.mediaUris.map { it.mediaUriData!!.uri }
        )
    }
}
