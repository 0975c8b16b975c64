/*
 * True only when both the AI avatar and cosplay flags are true.
 */
package beauty.makeup.cosmo.app.ui.share

 suspend fun combineBooleans(
    hasSuccessfulAiAvatar: Boolean,
    hasSuccessfulCosplay: Boolean
): Boolean {
    return hasSuccessfulAiAvatar && hasSuccessfulCosplay
}
