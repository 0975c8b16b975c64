/*
 * Enumerates the ways the app can be opened, each with a string id.
 */
package beauty.makeup.cosmo.app.notif

enum class AppOpenType(val id: String) {
    PUSH("push"),
    OTHER("other")
}
