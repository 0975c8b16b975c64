/*
 * Converts ProcessingPhoto to and from JSON text for DataStore, using the injected Json
 * configuration and UTF-8 bytes in both directions.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import java.io.InputStream
import java.io.OutputStream

import javax.inject.Inject

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class ProcessingPhotoSerializer @Inject constructor(
    private val json: Json,
) : Serializer<ProcessingPhoto> {

    override val defaultValue: ProcessingPhoto = ProcessingPhoto.empty

    override suspend fun readFrom(input: InputStream): ProcessingPhoto {
        return try {
            // The whole stream is read and decoded as UTF-8 before parsing.
            json.decodeFromString(
                deserializer = ProcessingPhoto.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch (e: SerializationException) {
            // Wrapping the failure as CorruptionException lets DataStore's corruption handler
            // replace the stored file. Other exceptions, such as I/O errors, pass through
            // unchanged.
            throw CorruptionException("Unable to read ProcessingPhoto", e)
        }
    }

    override suspend fun writeTo(t: ProcessingPhoto, output: OutputStream) {
        // Writes the same JSON form that readFrom parses.
        output.write(
            json.encodeToString(
                serializer = ProcessingPhoto.serializer(),
                value = t
            ).encodeToByteArray()
        )
    }
}
