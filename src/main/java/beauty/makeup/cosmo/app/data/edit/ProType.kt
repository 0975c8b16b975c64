/*
 * Marks content as free, trial or pro.
 */
package beauty.makeup.cosmo.app.data.edit

enum class ProType {
    Free,
    Try,
    Pro;

    companion object {
        fun fromId(id: String?): ProType {
            // Matching is exact and lowercase; null or unknown ids default to Free.
            return when (id) {
                "free" -> Free
                "try" -> Try
                "pro" -> Pro
                else -> Free
            }
        }
    }
}
