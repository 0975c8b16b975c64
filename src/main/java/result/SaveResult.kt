package result

import com.elvalia.cosplaylib.share.Status

/** One step of a save: LOADING, then SUCCESS with its data or ERROR without. */
data class SaveResult<out T>(
    val status: Status,
    val data: T?,
)
