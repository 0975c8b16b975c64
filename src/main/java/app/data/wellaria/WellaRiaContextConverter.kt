package app.data.wellaria

import app.model.AiMixVideoGenerationContext
import com.google.gson.Gson

/**
 * The JSON form of the zalreRioGenerationContext column, written and read with one Gson.
 */
object WellaRiaContextConverter {
    val gson = Gson()

    fun fromString(value: String?): AiMixVideoGenerationContext? =
        value?.let { gson.fromJson(it, AiMixVideoGenerationContext::class.java) }
}
