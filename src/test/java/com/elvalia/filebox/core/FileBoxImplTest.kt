/*
 * Creates a FileBox from its factory and reads the first terminal state of the flow that get
 * returns. The first test downloads one file from a local server rule and expects an idle record
 * with the file's bytes, its name and the etag. The second test expects an empty URL to fail on
 * the very first state.
 */
package com.elvalia.filebox.core

import fileserver.OneFileServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileBoxImplTest {

    @get:Rule
    val server = OneFileServer("/files/photo.png", "png-bytes")

    @Test
    fun downloadEndsIdleWithTheFileOnDisk() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val fileBox = FileBoxFactory.create(
            context,
            FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.CACHE)
        )
        val url = server.url()

        val state = withTimeout(30_000) {
            // Stopping on Failed as well as Idle means a failed download ends the wait at once
            // instead of running into the timeout.
            fileBox.get(FileBoxRequest(url)).first {
                it is FileBoxRecordState.RecordStateIdle || it is FileBoxRecordState.RecordStateFailed
            }
        }

        // The state is passed as the failure message, so a failed run shows which state came back.
        assertTrue(state.toString(), state is FileBoxRecordState.RecordStateIdle)
        assertEquals("png-bytes", File(state.record.originalFilePath).readText())
        assertEquals("photo.png", state.record.originalFileName)
        assertEquals("v1", state.record.etag)
    }

    @Test
    fun emptyUrlFailsAtOnce() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val fileBox = FileBoxFactory.create(context, FileBoxConfig(1000L, DirectoryType.CACHE))

        // Only the first emission is read, so the failure must come before any other state.
        val state = fileBox.get(FileBoxRequest("")).first()

        assertTrue(state is FileBoxRecordState.RecordStateFailed)
    }
}
