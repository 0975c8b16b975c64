/*
 * Declares a Room database with one entity table at schema version 1 and no exported schema,
 * exposing the generation DAO and a volatile shared instance slot.
 */
package com.elvalia.aifilterslib.operations.galberio.datasource.local.generation

import androidx.room.Database
import androidx.room.RoomDatabase
import galberio.generation.GalbeRioGenerationDao
import galberio.generation.GalbeRioGenerationEntity

@Database(
    entities = [GalbeRioGenerationEntity::class],
    version = 1,
    exportSchema = false
)
abstract class GalbeRioGenerationDatabase : RoomDatabase() {
    abstract fun generationDao(): GalbeRioGenerationDao

    companion object {
        @Volatile
        var instance: GalbeRioGenerationDatabase? = null
    }
}
