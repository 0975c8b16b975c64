package galberio.generation

import com.google.gson.Gson
import faceswapcontext.GalbeRioGenerationContext

/**
 * The JSON form of the galbeRioGenerationContext column, written and read with one Gson.
 */
object GalbeRioGenerationConverters {
    val gson = Gson()

    fun toAiJob(value: String?): GalbeRioGenerationContext? =
        value?.let { gson.fromJson(it, GalbeRioGenerationContext::class.java) }
}
