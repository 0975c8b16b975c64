/*
 * Holds a pattern guid with one thumbnail string, cached in lists per SKU guid.
 */
package beauty.makeup.cosmo.app.data.sdk

data class PatternWithThumbnails(
    val guid: String,
    val thumbnail: String
)
