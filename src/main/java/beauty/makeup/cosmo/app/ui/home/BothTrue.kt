/*
 * Returns true only when both flags are true; it never actually suspends.
 */
package beauty.makeup.cosmo.app.ui.home

internal suspend fun bothTrue(a: Boolean, b: Boolean): Boolean {
    return a && b
}
