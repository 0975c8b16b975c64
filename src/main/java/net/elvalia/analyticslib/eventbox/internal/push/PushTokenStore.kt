package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.core.Serializer
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/** The push token last handed on, for which user, and whether the service took it. */
internal data class StoredPushToken(
    val userId: String = "",
    val pushToken: String = "",
    val sent: Boolean = false
)

/** Keeps [StoredPushToken] as JSON; a file that can't be read counts as nothing stored. */
internal fun createDataSerializer(): Serializer<StoredPushToken> = object : Serializer<StoredPushToken> {
    override val defaultValue: StoredPushToken = StoredPushToken()

    override suspend fun readFrom(input: InputStream): StoredPushToken = try {
        Gson().fromJson(input.readBytes().decodeToString(), StoredPushToken::class.java) ?: defaultValue
    } catch (e: JsonParseException) {
        defaultValue
    }

    override suspend fun writeTo(t: StoredPushToken, output: OutputStream) {
        output.write(Gson().toJson(t).encodeToByteArray())
    }
}

internal fun createOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .build()

/**
 * The events service's host, or the server the setting cosmo.ai.baseUrl (COSMO_AI_BASE_URL)
 * names, as for the app's other own hosts.
 */
internal fun eventsBaseUrl(fixed: String): String =
    (System.getProperty(AiFiltersDefaults.BASE_URL_PROPERTY) ?: System.getenv(AiFiltersDefaults.BASE_URL_ENV))
        ?.trimEnd('/')
        ?.takeIf { it.isNotEmpty() }
        ?: fixed
