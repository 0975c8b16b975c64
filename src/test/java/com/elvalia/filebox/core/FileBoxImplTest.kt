package com.elvalia.filebox.core

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileBoxImplTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/files/photo.png") { exchange ->
            val body = "png-bytes".toByteArray()
            exchange.responseHeaders.add("ETag", "v1")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun downloadEndsIdleWithTheFileOnDisk() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val fileBox = FileBoxFactory.create(
            context,
            FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.CACHE)
        )
        val url = "http://127.0.0.1:${server.address.port}/files/photo.png"

        val state = withTimeout(20_000) {
            fileBox.get(FileBoxRequest(url)).first {
                it is FileBoxRecordState.RecordStateIdle || it is FileBoxRecordState.RecordStateFailed
            }
        }

        assertTrue(state.toString(), state is FileBoxRecordState.RecordStateIdle)
        assertEquals("png-bytes", File(state.record.originalFilePath).readText())
        assertEquals("photo.png", state.record.originalFileName)
        assertEquals("v1", state.record.etag)
    }

    @Test
    fun emptyUrlFailsAtOnce() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val fileBox = FileBoxFactory.create(context, FileBoxConfig(1000L, DirectoryType.CACHE))

        val state = fileBox.get(FileBoxRequest("")).first()

        assertTrue(state is FileBoxRecordState.RecordStateFailed)
    }
}
