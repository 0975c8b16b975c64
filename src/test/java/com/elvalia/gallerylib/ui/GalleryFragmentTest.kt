/*
 * Stands in for the device's media store with two test content providers registered under
 * MediaStore.AUTHORITY. One provider feeds the video query's folder exclusion. The other feeds a
 * GalleryFragment added to a bare activity. The fragment's folder and media loads finish off the
 * main thread, so the test polls the views with sleeps and looper idles. It then checks the folder
 * label and item count, taps the first item and expects a parcelable result under the request and
 * bundle keys given as arguments. After the tap, the fragment should be removed.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.gallery.FolderSelection
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import gallery.data.GalleryMediaQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    /** The device's media store, holding two photos of the camera folder (the second is newer). */
    class DeviceMediaStore : ContentProvider() {
        /**
         * Returns true so the provider counts as started once it is registered.
         */
        override fun onCreate() = true
        /**
         * Ignores the projection, selection and sort order. It always returns these seven columns
         * and both rows in this order, so row 12, whose date_added is larger by 100, comes first.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "_data", "date_added", "bucket_id", "bucket_display_name", "orientation", "_size")).apply {
                addRow(arrayOf<Any>(12L, "/storage/emulated/0/DCIM/Camera/IMG_2.jpg", 1_700_000_100L, "7", "Camera", 90, 2048L))
                addRow(arrayOf<Any>(11L, "/storage/emulated/0/DCIM/Camera/IMG_1.jpg", 1_700_000_000L, "7", "Camera", 0, 1024L))
            }
        /**
         * None of these calls is used by the test. Each one does nothing and returns null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The device's videos, one of the camera folder and one of WhatsApp's, answered by SQL as the media store does. */
    class DeviceVideoStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds a new in-memory SQLite table on every call and runs the caller's own projection,
         * selection, arguments and sort order against it. Any filter that loadVideos passes is
         * really applied, unlike in the MatrixCursor store above.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            SQLiteDatabase.create(null).apply {
                execSQL("CREATE TABLE video (_id, _data, date_added, bucket_id, bucket_display_name, duration, orientation, _size)")
                execSQL("INSERT INTO video VALUES (21, '/storage/emulated/0/DCIM/Camera/VID_1.mp4', 1700000000, '7', 'Camera', 3000, 0, 4096)")
                // Only row 22 sits in the WhatsApp bucket, so excluding that folder should leave
                // row 21 alone.
                execSQL("INSERT INTO video VALUES (22, '/storage/emulated/0/WhatsApp/Media/VID_2.mp4', 1700000100, '8', 'WhatsApp', 3000, 0, 4096)")
            }.query("video", p, s, a, null, null, o)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun theVideosOfAnExcludedFolderAreLeftOut() {
        Robolectric.setupContentProvider(DeviceVideoStore::class.java, MediaStore.AUTHORITY)
        val query = GalleryMediaQuery(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // With AllExcept on WhatsApp, row 22 is dropped and the expected ids are [21].
        val videos = query.loadVideos(10, 0, FolderSelection.AllExcept(listOf("WhatsApp")))
        assertEquals(listOf(21L), videos.map { it.id })
    }

    @Test
    fun theGalleryListsTheDevicesPhotosAndHandsThePickedOneOn() {
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        val application = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        // Granted before the fragment is added, so the permission is already held when the
        // fragment starts.
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Sets an AppCompat theme before commitNow inflates the gallery's views.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        var picked: GalleryFragmentResult? = null
        // Registered before the gallery is added, with "pick" matching the ARG_REQUEST_KEY
        // argument and "photo" matching the ARG_BUNDLE_KEY argument.
        activity.supportFragmentManager.setFragmentResultListener("pick", activity) { _, bundle ->
            picked = BundleCompat.getParcelable(bundle, "photo", GalleryFragmentResult::class.java)
        }
        val gallery = GalleryFragment().apply {
            arguments = bundleOf(
                GalleryFragment.ARG_SELECTION_TYPE to GallerySelectionType.Single(),
                GalleryFragment.ARG_REQUEST_KEY to "pick",
                GalleryFragment.ARG_BUNDLE_KEY to "photo"
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery).commitNow()

        // The folders and pages load on background dispatchers.
        val list = gallery.requireView().requireViewById<RecyclerView>(R.id.recyclerViewMediaList)
        val folder = gallery.requireView().requireViewById<TextView>(R.id.textViewFolderName)
        // Waits at most 300 × 100 ms, about 30 s. Once both conditions hold, the remaining turns
        // skip the sleep, and idling delivers the results the loads post to the main thread.
        repeat(300) {
            if (list.childCount < 2 || folder.text.toString() != "All photos") {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals("All photos", folder.text.toString())
        assertEquals(2, list.adapter!!.itemCount)

        // The newest photo comes first; a tap hands it to the opener and closes the gallery.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The expected URI is the images content URI with id 12 appended, the newest row.
        assertEquals(
            GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 12), 6
            ),
            picked
        )
        // An empty container shows the gallery removed itself after handing on the pick.
        assertEquals(null, activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
