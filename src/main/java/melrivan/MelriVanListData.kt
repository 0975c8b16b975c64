package melrivan

import com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model.Effect
import kotlinx.serialization.Serializable

/**
 * The stored AI effect list: the file id and base URL it was fetched for, its effects, and the time
 * it was saved (epoch milliseconds, 0 when reset).
 */
@Serializable
data class MelriVanListData(
    val fileId: String?,
    val baseUrl: String?,
    val effects: ArrayList<Effect>?,
    val saveTime: Long,
)
