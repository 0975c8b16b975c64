/*
 * Loads makeup products, palettes, patterns and looks from the SDK's SkuHandler and LookHandler,
 * turning each callback request into a suspend call with suspendCoroutine. getMakeupEffectInfo
 * gets an effect's products, sorts them by name, then for each product loads per-SKU palettes and
 * the first SKU's patterns one after another, suspending only on cache misses until the callback
 * resumes. getLookList loads MAKEUP looks once, ordered by the number in their description. The
 * companion object builds fixed lists of reshape options with no SDK call.
 */
package beauty.makeup.cosmo.app.data.sdk

import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectProductInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectInfo

import com.renvivel.perfectlib.LookHandler
import com.renvivel.perfectlib.LookInfo
import com.renvivel.perfectlib.LookType
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.ReshapeEffect
import com.renvivel.perfectlib.SkuHandler
import com.renvivel.perfectlib.SkuInfo

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Caches live as long as this singleton. Only successful SDK results are stored (by the product,
 * palette and pattern callbacks), so a failed load is retried on the next call.
 */
@Singleton
class RenviVelDataRepository @Inject constructor() {
    @JvmField
    internal val productsByEffect = mutableMapOf<PerfectEffect, List<ProductInfo>>()
    /**
     * Keyed by SKU guid, not palette guid, because getPalettes looks up each SkuInfo's guid here.
     */
    internal val palettesByGuid = mutableMapOf<String, PaletteWithColors>()
    /**
     * Keyed by the guid of a product's first SKU, so each product has at most one pattern list.
     */
    internal val patternsByGuid = mutableMapOf<String, List<PatternWithThumbnails>>()
    /**
     * Null until a look load succeeds with a non-empty list; empty, failed or handler-less results
     * are never stored, so the next call fetches again.
     */
    private var cachedLooks: List<LookEffectInfo>? = null

    /**
     * The SDK is only called on a cache miss, because the right side of ?: is evaluated lazily;
     * the sorted copy is rebuilt on every call, even on a hit.
     */
    suspend fun getMakeupEffectInfo(effect: PerfectEffect) = MakeupEffectInfo(
        effect, (productsByEffect[effect] ?: suspendCoroutine { cont ->
            // ProductListCallback caches the list (unsorted) before it resumes; sorting happens on
            // every call after it.
            SkuHandler.getInstance().getListByEffect(effect, ProductListCallback(this, effect, cont))
        }).sortedWith(ProductNameComparator()).map {
            // Example: a LIPSTICK product gets palettes for all its SKUs but no patterns, an
            // EYE_COLOR product gets neither, and any other effect takes patterns from the first
            // SKU only, where a product with no SKUs makes first() throw NoSuchElementException.
            EffectProductInfo(
                it,
                // Eye color products get no palettes
                if (effect == PerfectEffect.EYE_COLOR) emptyList() else getPalettes(it.skus),
                // Eye color, lipstick and foundation products get no patterns
                if (effect == PerfectEffect.EYE_COLOR || effect == PerfectEffect.LIPSTICK || effect == PerfectEffect.FOUNDATION) emptyList()
                else it.skus.first().let { firstSku ->
                    patternsByGuid[firstSku.guid] ?: suspendCoroutine { cont ->
                        firstSku.vtoDetail.getPatterns(SkuPatternCallback(this, firstSku, cont))
                    }
                }
            )
        }
    )

    /**
     * Loads the palette of each SKU, using the cached one where present.
     */
    private suspend fun getPalettes(skuInfo: List<SkuInfo>): List<PaletteWithColors> =
        skuInfo.map {
            // SKUs are handled in sequence, so a product with three uncached SKUs makes three SDK
            // requests in a row, and the result keeps the SKU order.
            palettesByGuid[it.guid] ?: suspendCoroutine { cont ->
                it.vtoDetail.getPalettes(SkuPaletteCallback(this, it, cont))
            }
        }

    /**
     * The cache check sits inside suspendCoroutine: a cached list resumes at once, and because
     * resume returns Unit the ?: branch runs only when cachedLooks is null; when getInstance()
     * returns null, the final ?: resumes with an empty list.
     */
    suspend fun getLookList(): List<LookEffectInfo> = suspendCoroutine { cont ->
        cachedLooks?.let { cont.resume(it) } ?: (
                LookHandler.getInstance()?.getList(
                    LookType.MAKEUP,
                    object : LookHandler.GetListCallback {
                        // A failure looks the same to callers as having no looks, and nothing is
                        // cached.
                        override fun onFailure(throwable: Throwable?) {
                            cont.resume(emptyList())
                        }

                        override fun onSuccess(looks: MutableList<LookInfo>?) {
                            // A null or empty result resumes with an empty list and leaves
                            // cachedLooks null.
                            if (looks.isNullOrEmpty()) {
                                cont.resume(emptyList())
                                return
                            }
                            // Example: descriptions look10, look1, look2 come out as look1, look2,
                            // look10.
                            cont.resume(looks.sortedWith(LookDescriptionComparator()).map {
                                LookEffectInfo(it)
                            }.also {
                                // also runs while the argument is built, so the list is cached
                                // before resume is called.
                                cachedLooks = it
                            }
                            )
                        }
                    }) ?: cont.resume(emptyList())
                )
    }

    /**
     * Each call returns a new read-only list. In every list only the LEFT and RIGHT variants are
     * hidden (they are the side options of the OVERALL item).
     */
    companion object {
        /**
         * Seven entries, with the OVERALL option first and its two hidden side variants right
         * after it.
         */
        fun eyeEffects(): List<ReshapeEffectInfo> {
            return listOf(
                ReshapeEffectInfo(ReshapeEffect.EYE_SIZE_OVERALL),
                ReshapeEffectInfo(ReshapeEffect.EYE_SIZE_LEFT, isHidden = true),
                ReshapeEffectInfo(ReshapeEffect.EYE_SIZE_RIGHT, isHidden = true),
                ReshapeEffectInfo(ReshapeEffect.EYE_HEIGHT),
                ReshapeEffectInfo(ReshapeEffect.EYE_WIDTH),
                ReshapeEffectInfo(ReshapeEffect.EYE_DISTANCE),
                ReshapeEffectInfo(ReshapeEffect.EYE_ANGLE)
            )
        }

        /**
         * Five entries, two of them hidden.
         */
        fun faceShapeEffects(): List<ReshapeEffectInfo> {
            return listOf(
                ReshapeEffectInfo(ReshapeEffect.FACE_SHAPE_OVERALL),
                ReshapeEffectInfo(ReshapeEffect.FACE_SHAPE_LEFT, isHidden = true),
                ReshapeEffectInfo(ReshapeEffect.FACE_SHAPE_RIGHT, isHidden = true),
                ReshapeEffectInfo(ReshapeEffect.FACE_WIDTH),
                ReshapeEffectInfo(ReshapeEffect.CHEEKBONE)
            )
        }

        /**
         * Five entries, with the same hidden side variants as the face shape list.
         */
        fun chinShapeEffects(): List<ReshapeEffectInfo> {
            return listOf(
                ReshapeEffectInfo(ReshapeEffect.CHIN_SHAPE_OVERALL),
                ReshapeEffectInfo(ReshapeEffect.CHIN_SHAPE_LEFT, isHidden = true),
                ReshapeEffectInfo(ReshapeEffect.CHIN_SHAPE_RIGHT, isHidden = true),
                ReshapeEffectInfo(ReshapeEffect.CHIN_LENGTH),
                ReshapeEffectInfo(ReshapeEffect.JAW)
            )
        }

        /**
         * No entry sets isHidden here, so UPPER and LOWER lip height stay visible next to OVERALL.
         */
        fun lipEffects(): List<ReshapeEffectInfo> {
            return listOf(
                ReshapeEffectInfo(ReshapeEffect.LIP_SIZE),
                ReshapeEffectInfo(ReshapeEffect.LIP_HEIGHT_OVERALL),
                ReshapeEffectInfo(ReshapeEffect.LIP_HEIGHT_UPPER),
                ReshapeEffectInfo(ReshapeEffect.LIP_HEIGHT_LOWER),
                ReshapeEffectInfo(ReshapeEffect.LIP_WIDTH),
                ReshapeEffectInfo(ReshapeEffect.LIP_PEAK)
            )
        }

        /**
         * Six entries, none setting isHidden, returned in the order callers show them.
         */
        fun noseEffects(): List<ReshapeEffectInfo> {
            return listOf(
                ReshapeEffectInfo(ReshapeEffect.NOSE_SIZE),
                ReshapeEffectInfo(ReshapeEffect.NOSE_LIFT),
                ReshapeEffectInfo(ReshapeEffect.NOSE_BRIDGE),
                ReshapeEffectInfo(ReshapeEffect.NOSE_TIP),
                ReshapeEffectInfo(ReshapeEffect.NOSE_WIDTH),
                ReshapeEffectInfo(ReshapeEffect.NOSE_WING)
            )
        }
    }
}
