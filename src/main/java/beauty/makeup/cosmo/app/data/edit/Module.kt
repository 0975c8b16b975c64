/*
 * Enumerates the app modules, each paired with a camelCase string id.
 */
package beauty.makeup.cosmo.app.data.edit

enum class Module(val id: String) {
    PHOTOMAKEUP("photoMakeup"),
    MAKEUPCAM("makeupCam"),
    BODYEDIT("bodyEdit"),
    AI_FILTERS("aiFilters"),
    ;
}
