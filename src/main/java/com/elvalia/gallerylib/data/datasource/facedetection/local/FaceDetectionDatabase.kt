/*
 * Declares the Room database that hands out the face-detection data source and offers a volatile
 * companion slot for one shared database object.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.RoomDatabase

abstract class FaceDetectionDatabase : RoomDatabase() {

    abstract fun faceDetectionDao(): FaceDataSource

    companion object {
        @JvmField
        @Volatile
        var instance: FaceDetectionDatabase? = null
    }
}
