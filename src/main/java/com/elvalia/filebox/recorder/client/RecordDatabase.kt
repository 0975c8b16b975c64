/*
 * Declares the Room database whose single accessor returns the record DAO.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.RoomDatabase

abstract class RecordDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordClient
}
