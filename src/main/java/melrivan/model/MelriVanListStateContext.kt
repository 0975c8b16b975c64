/*
 * Optional effects URL, null by default, which Gson maps to effects_url.
 */
package melrivan.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class MelriVanListStateContext(
    @field:SerializedName("effects_url")
    val effectsUrl: String? = null,
)
