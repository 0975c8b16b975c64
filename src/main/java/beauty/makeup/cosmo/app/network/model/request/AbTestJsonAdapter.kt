/*
 * Reads and writes AbTest as JSON with Moshi. Both fields share one nullable string adapter.
 * fromJson matches keys by their index in options, and that order fixes the when branches.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AbTestJsonAdapter(moshi: Moshi) : JsonAdapter<AbTest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("test_id", "test_group_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "testId")

  /**
   * Capacity 28 is the exact length of GeneratedJsonAdapter(AbTest): 21 + 6 + 1 characters.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("AbTest").append(')') }

  override fun fromJson(reader: JsonReader): AbTest {
    // Missing keys leave fields null, so {} reads as AbTest(null, null). A repeated key keeps its
    // last value.
    var testId: String? = null
    var testGroupId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> testId = nullableStringAdapter.fromJson(reader)
        1 -> testGroupId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AbTest(
        testId = testId,
        testGroupId = testGroupId
    )
  }

  override fun toJson(writer: JsonWriter, value: AbTest?) {
    // Only a null AbTest is rejected here. Null fields are passed on to the nullable string
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("test_id")
    nullableStringAdapter.toJson(writer, value.testId)
    writer.name("test_group_id")
    nullableStringAdapter.toJson(writer, value.testGroupId)
    writer.endObject()
  }
}
