package beauty.makeup.cosmo.app.data.serialization

import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a RectF as a single comma-joined string of left, top, right and bottom, and splits it
 * back in that order.
 */
object RectFSerializer : KSerializer<RectF> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("RectFSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RectF {
        // Fewer than four parts throw IndexOutOfBoundsException, and a part that is not a number
        // throws NumberFormatException.
        val values = decoder.decodeString().split(",")
        return RectF(
            values[0].toFloat(),
            values[1].toFloat(),
            values[2].toFloat(),
            values[3].toFloat()
        )
    }

    override fun serialize(encoder: Encoder, value: RectF) {
        // RectF(1f, 2f, 3f, 4f) becomes "1.0,2.0,3.0,4.0" because each Float prints with a decimal
        // point.
        encoder.encodeString(listOf(value.left, value.top, value.right, value.bottom).joinToString(","))
    }
}
