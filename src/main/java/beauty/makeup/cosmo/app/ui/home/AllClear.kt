/*
 * Reports true only when there is no text and neither block flag is set.
 */
package beauty.makeup.cosmo.app.ui.home

internal suspend fun allClear(hasText: Boolean, isHardBlocked: Boolean, isShadowBlocked: Boolean) =
    !hasText && !isHardBlocked && !isShadowBlocked
