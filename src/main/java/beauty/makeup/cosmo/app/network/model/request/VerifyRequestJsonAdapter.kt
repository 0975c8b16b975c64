/*
 * Converts VerifyRequest to and from JSON with Moshi, mapping each snake_case key to a constructor
 * parameter. fromJson reads keys in any order into local variables and records in a bitmask which
 * defaulted parameters were present. It then calls the constructor directly, or, if some defaults
 * are needed, a reflectively found Kotlin defaults constructor that is cached in constructorRef.
 * toJson writes the eight keys in a fixed order.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.`internal`.Util

class VerifyRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyRequest>() {
  /**
   * Positions in this list are the indices selectName returns, so the when branches in fromJson
   * must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "app_id", "subscription_id",
      "client_device_token", "mmp_id", "app_platform", "subs_detail", "ab_test")

  /**
   * Shared by the four required strings and appPlatform; a JSON null read through it makes the
   * caller throw unexpectedNull rather than fall back to a default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mmpId")

  private val nullableSubsDetailAdapter: JsonAdapter<SubsDetail?> =
      moshi.adapter(SubsDetail::class.java, emptySet(), "subsDetail")

  private val nullableAbTestAdapter: JsonAdapter<AbTest?> = moshi.adapter(AbTest::class.java,
      emptySet(), "abTest")

  /**
   * Set the first time the defaults constructor is looked up; Volatile makes the cached reference
   * visible to other threads that read it later.
   */
  @Volatile
  private var constructorRef: Constructor<VerifyRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VerifyRequest)"

  override fun fromJson(reader: JsonReader): VerifyRequest {
    var userId: String? = null
    var appId: String? = null
    var subscriptionId: String? = null
    var clientDeviceToken: String? = null
    var mmpId: String? = null
    var appPlatform: String? = null
    var subsDetail: SubsDetail? = null
    var abTest: AbTest? = null
    // Each set bit marks a parameter still to be defaulted; bits 4 to 7 belong to mmpId,
    // appPlatform, subsDetail and abTest, matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "app_id",
            reader)
        2 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId",
            "subscription_id", reader)
        3 -> clientDeviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientDeviceToken",
            "client_device_token", reader)
        4 -> {
          mmpId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the constructor receives the null that
          // was read.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // Unlike the nullable fields, a null app_platform throws, so "ANDROID" applies only when
        // the key is missing.
        5 -> {
          appPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appPlatform",
              "app_platform", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          subsDetail = nullableSubsDetailAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          abTest = nullableAbTestAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Values under unrecognized keys are discarded whole, including nested objects or
          // arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with all four optional keys present, bits 4 to 7 are cleared, giving 0xffffff0f;
    // with only mmp_id present, the mask is 0xffffffef and the reflective path runs.
    if (mask0 == 0xffffff0f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VerifyRequest(
          userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
          appId = appId ?: throw Util.missingProperty("appId", "app_id", reader),
          subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
              "subscription_id", reader),
          clientDeviceToken = clientDeviceToken ?: throw Util.missingProperty("clientDeviceToken",
              "client_device_token", reader),
          mmpId = mmpId,
          appPlatform = appPlatform!!,
          subsDetail = subsDetail,
          abTest = abTest
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VerifyRequest> = this.constructorRef ?:
          VerifyRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          SubsDetail::class.java, AbTest::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the Kotlin synthetic constructor which arguments to replace with their
      // declared defaults, and the final null fills the DefaultConstructorMarker slot; required
      // values are still checked for absence first.
      return localConstructor.newInstance(
          userId ?: throw Util.missingProperty("userId", "user_id", reader),
          appId ?: throw Util.missingProperty("appId", "app_id", reader),
          subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscription_id", reader),
          clientDeviceToken ?: throw Util.missingProperty("clientDeviceToken",
              "client_device_token", reader),
          mmpId,
          appPlatform,
          subsDetail,
          abTest,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VerifyRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("app_id")
    stringAdapter.toJson(writer, value.appId)
    writer.name("subscription_id")
    stringAdapter.toJson(writer, value.subscriptionId)
    writer.name("client_device_token")
    stringAdapter.toJson(writer, value.clientDeviceToken)
    // Nullable fields are passed to their adapters even when null, so whether the key is written
    // then depends on the writer's serializeNulls setting.
    writer.name("mmp_id")
    nullableStringAdapter.toJson(writer, value.mmpId)
    writer.name("app_platform")
    stringAdapter.toJson(writer, value.appPlatform)
    writer.name("subs_detail")
    nullableSubsDetailAdapter.toJson(writer, value.subsDetail)
    writer.name("ab_test")
    nullableAbTestAdapter.toJson(writer, value.abTest)
    writer.endObject()
  }
}
