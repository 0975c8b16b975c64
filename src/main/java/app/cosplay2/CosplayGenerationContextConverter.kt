package app.cosplay2

import app.cosplay.model.ContentResponse
import com.google.gson.Gson

/**
 * The JSON form of the cosplayGenerationContext column, written and read with one Gson.
 */
object CosplayGenerationContextConverter {
    val gson = Gson()

    fun fromString(value: String?): ContentResponse? =
        value?.let { gson.fromJson(it, ContentResponse::class.java) }
}
