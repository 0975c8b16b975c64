/*
 * Adapts the SDK's pattern callback to a suspended coroutine. Each returned pattern becomes a guid
 * and thumbnail pair, the list is cached in the repository under the SKU guid, and the
 * continuation resumes with it.
 */
package beauty.makeup.cosmo.app.data.sdk

import com.renvivel.perfectlib.SkuInfo
import com.renvivel.perfectlib.VtoObject
import com.renvivel.perfectlib.VtoPattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SkuPatternCallback(
    val repository: RenviVelDataRepository,
    val sku: SkuInfo,
    val continuation: Continuation<List<PatternWithThumbnails>>
) : VtoObject.Callback<VtoPattern> {

    /**
     * An empty success result is still cached as an empty list; only a failure leaves the cache
     * untouched.
     */
    override fun onSuccess(patterns: MutableList<VtoPattern>) {

        patterns.map { vtoPattern: VtoPattern ->
            vtoPattern.let {
                PatternWithThumbnails(
                    guid = it.guid,
                    thumbnail = it.thumbnailUrl
                )
            }
        }.let { list: List<PatternWithThumbnails> ->
            repository.patternsByGuid[sku.guid] = list
            // A Continuation may be resumed only once, so each callback path resumes exactly one
            // time.
            continuation.resume(list)
        }
    }

    override fun onFailure(throwable: Throwable) {
        // A failure gives no patterns (not cached, so a later request tries again).
        continuation.resume(emptyList())
    }
}
