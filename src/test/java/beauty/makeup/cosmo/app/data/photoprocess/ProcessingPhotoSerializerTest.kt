/*
 * Round-trips a ProcessingPhoto through ProcessingPhotoSerializer's writeTo and readFrom with the
 * app's Json. A second test checks that truncated input surfaces as DataStore's
 * CorruptionException.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import android.net.Uri
import androidx.datastore.core.CorruptionException
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProcessingPhotoSerializerTest {

    private val serializer = ProcessingPhotoSerializer(SerializationModule.provideJson())

    @Test
    fun storedPhotoComesBackWithItsModuleHistory() = runBlocking {
        // The applied and reverted lists each hold one entry with its own path, so the equality
        // check covers both histories.
        val photo = ProcessingPhoto(
            originalImage = Uri.parse("content://media/external/images/media/7"),
            source = ProcessingPhoto.Source.Camera,
            sampledImage = File("/data/sampled.jpg"),
            appliedModules = listOf(AppliedModule("eraser", "img-1", "/data/eraser.jpg")),
            revertedModules = listOf(AppliedModule("enhance", "img-2", "/data/enhance.jpg")),
        )
        val output = ByteArrayOutputStream()
        serializer.writeTo(photo, output)

        val restored = serializer.readFrom(ByteArrayInputStream(output.toByteArray()))

        assertEquals(photo, restored)
        // The next module works on the last applied module's output, not on the sampled image.
        assertEquals(File("/data/eraser.jpg"), restored.baseImage)
    }

    @Test(expected = CorruptionException::class)
    fun unreadableFileIsReportedAsCorruption() {
        // The input stops right after the first key, so it cannot be parsed as JSON.
        runBlocking { serializer.readFrom(ByteArrayInputStream("{\"id\":".toByteArray())) }
    }
}
