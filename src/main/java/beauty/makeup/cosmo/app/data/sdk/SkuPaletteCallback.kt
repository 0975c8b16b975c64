package beauty.makeup.cosmo.app.data.sdk

import com.renvivel.perfectlib.SkuInfo
import com.renvivel.perfectlib.VtoObject
import com.renvivel.perfectlib.VtoPalette
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SkuPaletteCallback(
    val repository: RenviVelDataRepository,
    val sku: SkuInfo,
    val continuation: Continuation<PaletteWithColors>
) : VtoObject.Callback<VtoPalette> {

    override fun onSuccess(palettes: MutableList<VtoPalette>) {

        // Only the first palette counts; a null palette or a null or empty colour list resumes with
        // an empty, uncached palette under the SKU guid.
        palettes.getOrNull(0)?.let { vtoPalette: VtoPalette ->
            vtoPalette.colors?.takeIf {
                it.isNotEmpty()
            }?.let { colors: List<Int> ->
                PaletteWithColors(vtoPalette.guid, colors)
            }
        }?.let { palette: PaletteWithColors ->
            repository.palettesByGuid[sku.guid] = palette
            // The result is cached under the SKU guid, not the palette guid, before the caller
            // resumes.
            continuation.resume(palette)
        } ?: continuation.resume(PaletteWithColors(sku.guid, emptyList()))
    }

    override fun onFailure(throwable: Throwable) {
        continuation.resume(PaletteWithColors(sku.guid, emptyList()))
    }
}
