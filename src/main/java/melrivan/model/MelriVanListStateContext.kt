package melrivan.model

import kotlinx.serialization.Serializable
import zc.b_2

/**
 * The null default lets the context be built empty. Equality compares effectsUrl only.
 */
@Serializable
data class MelriVanListStateContext(
    @field:b_2("effects_url")
    val effectsUrl: String? = null,
)
