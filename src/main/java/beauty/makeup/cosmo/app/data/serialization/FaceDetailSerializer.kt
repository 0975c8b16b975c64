/*
 * Stores a FaceDetail as one JSON string field by handing the object to Gson. The Gson output is
 * embedded as a string value, so the surrounding JSON holds it escaped and quoted, not as a nested
 * object.
 */
package beauty.makeup.cosmo.app.data.serialization

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FaceDetailSerializer : KSerializer<FaceDetail> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FaceDetailSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): FaceDetail {
        // Decodes the outer string first, then lets Gson map its JSON onto FaceDetail by
        // reflection.
        return GsonHolder.gson.fromJson(decoder.decodeString(), FaceDetail::class.java)
    }

    override fun serialize(encoder: Encoder, value: FaceDetail) {
        encoder.encodeString(GsonHolder.gson.toJson(value))
    }
}
