/*
 * Stores V3CategoryData as one JSON string field through Gson. The nested JSON is escaped inside a
 * string, not written as an object. SerializationModule registers a new instance of this class as
 * a contextual serializer.
 */
package beauty.makeup.cosmo.app.data.serialization

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class V3CategoryDataSerializer : KSerializer<V3CategoryData> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("V3CategoryDataSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): V3CategoryData {
        // Decodes the outer string first, then maps its JSON onto V3CategoryData by Gson
        // reflection.
        return GsonHolder.gson.fromJson(decoder.decodeString(), V3CategoryData::class.java)
    }

    override fun serialize(encoder: Encoder, value: V3CategoryData) {
        encoder.encodeString(GsonHolder.gson.toJson(value))
    }
}
