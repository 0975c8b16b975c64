/*
 * Holds a palette guid with its Int colors, cached per SKU guid.
 */
package beauty.makeup.cosmo.app.data.sdk

data class PaletteWithColors(
    val guid: String,
    val colors: List<Int>
)
