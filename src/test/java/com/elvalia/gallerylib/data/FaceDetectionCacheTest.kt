/*
 * Backs the face-detection local data source with an in-memory Room database and checks that a
 * photo cached by its URI is found again. Before caching, the lookup reports nothing. Afterwards
 * the data source reports a hit, and the DAO row keyed by the URI's string holds the face count
 * and small-face flag that were stored.
 */
package com.elvalia.gallerylib.data

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceDetectionCacheTest {

    @Test
    fun cachedPhotoIsFoundAgainByItsUri() = runBlocking {
        // An in-memory database starts empty for each test and is gone once it is closed.
        val database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext<Context>(),
            FaceDetectionDatabase::class.java
        ).allowMainThreadQueries().build()
        val dataSource = FaceDetectionLocalDataSource(database.faceDetectionDao())
        val uri = Uri.parse("content://media/external/images/media/7")

        assertFalse(dataSource.existInCache(uri))
        dataSource.cachePhotoItem(uri, imageId = 7L, faceCount = 2, isFaceSmall = true)

        assertTrue(dataSource.existInCache(uri))
        // The row is looked up by uri.toString(), the same key form that cachePhotoItem stores.
        val item = database.faceDetectionDao().loadFaceData(uri.toString())
        assertEquals(2, item.faceCount)
        assertTrue(item.isFaceSmall)
        database.close()
    }
}
