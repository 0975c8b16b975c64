/*
 * Stores a File as its path string and rebuilds it from that string, without touching the file
 * system.
 */
package beauty.makeup.cosmo.app.data.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.io.File

object FileSerializer : KSerializer<File> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FileSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): File {
        // A relative path decodes to a relative File, resolved later against the working
        // directory, not the original location.
        return File(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: File) {
        // Writes path as given, not the absolute path, so "a/b.png" stays "a/b.png".
        encoder.encodeString(value.path)
    }
}
