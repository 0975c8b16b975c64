/*
 * Stores a Uri as its full string form and rebuilds it with Uri.parse, so the decoded Uri matches
 * the text that was written.
 */
package beauty.makeup.cosmo.app.data.serialization

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UriSerializer : KSerializer<Uri> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UriSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Uri {
        // The whole string is handed to Uri.parse, so a value written by serialize decodes back to
        // the same text.
        return Uri.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Uri) {
        encoder.encodeString(value.toString())
    }

}
