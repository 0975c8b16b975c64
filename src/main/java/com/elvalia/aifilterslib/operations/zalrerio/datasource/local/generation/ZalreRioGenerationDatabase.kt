/*
 * Abstract Room database exposing one generation DAO, with a volatile companion field that can
 * hold one shared instance across threads.
 */
package com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation

import androidx.room.RoomDatabase
import app.data.wellaria.ZalreRioGenerationDao

abstract class ZalreRioGenerationDatabase : RoomDatabase() {
    abstract fun generationDao(): ZalreRioGenerationDao

    companion object {
        @Volatile
        var instance: ZalreRioGenerationDatabase? = null
    }
}
