/*
 * Room database at schema version 1 that holds WellaRiaGenerationEntity rows and exposes their
 * DAO; the _Impl subclass builds the tables and the DAO.
 */
package com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation

import wellaria.generation.WellaRiaGenerationDao
import wellaria.generation.WellaRiaGenerationEntity
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [WellaRiaGenerationEntity::class], version = 1)
abstract class WellaRiaGenerationDatabase : RoomDatabase() {
    abstract fun getWellaRiaGenerationDao(): WellaRiaGenerationDao

    companion object {
        @Volatile
        private var instance: WellaRiaGenerationDatabase? = null
    }
}
