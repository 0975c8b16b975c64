/*
 * Two ad sources, each paired with a camel-case string id.
 */
package beauty.makeup.cosmo.app.ads

enum class AdSource(val id: String) {
    EditorSave("editorSave"),
    CameraSave("cameraSave"),
}
