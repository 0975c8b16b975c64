/*
 * Room database base type that exposes one DAO for each result table; its concrete subclass builds
 * both DAOs.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.db

import androidx.room.RoomDatabase
import app.cosplay.db.CosplayResultDao
import app.cosplay.db.CosplayVideoResultDao

abstract class CosplayResultsDatabase : RoomDatabase() {

    abstract fun getResultDao(): CosplayResultDao

    abstract fun getVideoResultDao(): CosplayVideoResultDao

}
