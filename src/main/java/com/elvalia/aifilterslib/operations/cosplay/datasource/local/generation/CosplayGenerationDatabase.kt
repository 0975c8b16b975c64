package com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cosplay2.CosplayGenerationDao
import app.cosplay2.CosplayGenerationEntity

@Database(
    entities = [CosplayGenerationEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * The cosplay generations store of the library; one instance is shared by every controller.
 */
abstract class CosplayGenerationDatabase : RoomDatabase() {
    abstract fun generationDao(): CosplayGenerationDao

    companion object {
        @Volatile
        var instance: CosplayGenerationDatabase? = null
    }
}
