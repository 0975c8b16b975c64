/*
 * Settings screen snapshot; defaults mean unknown user, not pro, dark theme off, no banner.
 */
package beauty.makeup.cosmo.app.ui.settings

data class SettingsUiState(
    val userId: String? = null,
    val isUserPro: Boolean = false,
    val isDarkTheme: Boolean = false,
    val isRestoring: Boolean = false,
    val bannerState: BannerState = BannerState.None,
)
