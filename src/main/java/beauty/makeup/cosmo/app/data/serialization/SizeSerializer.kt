/*
 * Stores an Android Size as its text form, such as "1920x1080", and parses it back.
 */
package beauty.makeup.cosmo.app.data.serialization

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SizeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Size {
        // parseSize accepts "WxH" or "W*H" and throws NumberFormatException on any other text.
        return Size.parseSize(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Size) {
        // Produces the "WxH" form that parseSize reads back.
        encoder.encodeString(value.toString())
    }
}
