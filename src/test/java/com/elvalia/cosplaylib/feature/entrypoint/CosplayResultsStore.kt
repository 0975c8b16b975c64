/*
 * A JUnit rule that, before each test, puts a fresh in-memory results database in the shared
 * holder. After the test it closes that database and clears the static instances of the
 * repository, the AI library and the generation database, so the next test in the same process
 * builds its own.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import com.elvalia.cosplaylib.feature.talnerix.common.di.CosplayResultsDatabaseHolder
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import org.junit.rules.ExternalResource

/**
 * The cosplay library's results database in memory for one test. Afterwards it goes, and so do the
 * AI library and generation store that the history's controllers made for the process.
 */
class CosplayResultsStore : ExternalResource() {

    val context: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        // Main-thread queries are allowed so that insert below can write synchronously from the
        // test thread.
        CosplayResultsDatabaseHolder.database = Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    fun insert(entity: CosplayResultEntity) = CosplayResultRepositoryImpl(context).insertCosplayResult(entity)

    override fun after() {
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
        CosplayResultRepositoryImpl.instance = null
        AiFilters.instance = null
        // The generation database a test installed is closed before it is nulled, so it is not
        // left open.
        CosplayGenerationDatabase.instance?.close()
        CosplayGenerationDatabase.instance = null
    }
}
