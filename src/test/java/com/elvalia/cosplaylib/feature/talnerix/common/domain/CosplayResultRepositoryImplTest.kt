/*
 * Robolectric test that updating a stored result changes that row rather than adding another. It
 * runs against an in-memory results database placed in the shared holder.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.domain

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import com.elvalia.cosplaylib.feature.talnerix.common.di.CosplayResultsDatabaseHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CosplayResultRepositoryImplTest {

    /**
     * Closing and clearing the holder keeps this database out of any later test in the same
     * process.
     */
    @After
    fun tearDown() {
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
    }

    @Test
    fun updateCosplayResultRewritesTheStoredRow() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        CosplayResultsDatabaseHolder.database = Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = CosplayResultRepositoryImpl(context)

        repository.insertCosplayResult(CosplayResultEntity(null, "c1", 5L, false, false, UploadBaseArg(path = "a.jpg")))
        val stored = repository.getCosplayResult("c1")!!
        // The flag is changed on the copy read back from the database, which update then writes.
        stored.isSuccessful = true
        repository.updateCosplayResult(stored)

        assertTrue(repository.getCosplayResult("c1")!!.isSuccessful)
        // One row after insert and update shows that update did not add a second row for "c1".
        assertEquals(1, repository.getAllResults().size)
    }
}
