/*
 * Lists the app's modules, each tied to a string id.
 */
package beauty.makeup.cosmo.app.data.edit

enum class AppModule(val id: String) {
    //Super editor modules
    SUPER_EDITOR("superEditor"),
    MAKEUPCAM("makeupCam"),
    AICREATION("aiCreation"),
    COLORANALYSIS("colorAnalysis"),
    CARTOON("cartoon"),
    GOLDEN_RATIO("goldenRatio");

    companion object {
        /**
         * Exact, case-sensitive match on id; a null or unknown id gives null.
         */
        fun fromId(id: String?): AppModule? = entries.firstOrNull { it.id == id }
    }
}
