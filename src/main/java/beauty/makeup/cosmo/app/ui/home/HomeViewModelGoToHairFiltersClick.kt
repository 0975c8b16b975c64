package beauty.makeup.cosmo.app.ui.home

internal suspend fun HomeViewModel.goToHairFiltersClick() {
    // The dialog is closed before the all-free flag is stored.
    dismissActiveDialog()
    userRepository.setHairFiltersAllFree(true)
}
