/*
 * Converts SubsDetail to and from JSON with Moshi. The three string fields share one nullable
 * string adapter, and session_index uses a nullable Int adapter. fromJson maps each key by its
 * position in options to a when branch, and toJson writes the keys in that same order.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubsDetailJsonAdapter(moshi: Moshi) : JsonAdapter<SubsDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source", "session_index",
      "paywall_id", "filter")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "source")

  /**
   * javaObjectType asks for the boxed Integer, so a JSON null becomes a null sessionIndex instead
   * of failing as a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "sessionIndex")

  /**
   * Capacity 32 equals the length of GeneratedJsonAdapter(SubsDetail): 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SubsDetail").append(')') }

  override fun fromJson(reader: JsonReader): SubsDetail {
    var source: String? = null
    var sessionIndex: Int? = null
    var paywallId: String? = null
    var filter: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 1 is session_index. For example, {"session_index":3,"x":1} sets only sessionIndex =
      // 3 and skips x through the -1 branch.
      when (reader.selectName(options)) {
        0 -> source = nullableStringAdapter.fromJson(reader)
        1 -> sessionIndex = nullableIntAdapter.fromJson(reader)
        2 -> paywallId = nullableStringAdapter.fromJson(reader)
        3 -> filter = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubsDetail(
        source = source,
        sessionIndex = sessionIndex,
        paywallId = paywallId,
        filter = filter
    )
  }

  override fun toJson(writer: JsonWriter, value: SubsDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("session_index")
    nullableIntAdapter.toJson(writer, value.sessionIndex)
    writer.name("paywall_id")
    nullableStringAdapter.toJson(writer, value.paywallId)
    writer.name("filter")
    nullableStringAdapter.toJson(writer, value.filter)
    writer.endObject()
  }
}
