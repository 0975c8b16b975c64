package com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation

import wellaria.generation.ItemDao
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [WellaRiaGenerationEntity::class], version = 1)
abstract class WellaRiaGenerationDatabase : RoomDatabase() {
    abstract fun getWellaRiaGenerationDao(): ItemDao

    companion object {
        @Volatile
        private var instance: WellaRiaGenerationDatabase? = null
    }
}
