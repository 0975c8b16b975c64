/*
 * Stores an Android Matrix as its nine float values, read out with getValues and written back with
 * setValues. The values use row-major order, so the identity matrix becomes [1, 0, 0, 0, 1, 0, 0,
 * 0, 1].
 */
package beauty.makeup.cosmo.app.data.serialization

import android.graphics.Matrix
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MatrixSerializer : KSerializer<Matrix> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MatrixSerializer")

    override fun deserialize(decoder: Decoder): Matrix {
        // Expects the nine values that serialize writes.
        val matrixValues = decoder.decodeSerializableValue(FloatArraySerializer())
        return Matrix().apply {
            setValues(matrixValues)
        }
    }

    override fun serialize(encoder: Encoder, value: Matrix) {
        // Sized to nine because getValues fills exactly the 3x3 entries.
        val matrixValues = FloatArray(9)
        value.getValues(matrixValues)
        encoder.encodeSerializableValue(FloatArraySerializer(), matrixValues)
    }
}
