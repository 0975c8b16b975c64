package beauty.makeup.cosmo.app.ui.home

internal suspend fun HomeViewModel.goToHairFiltersClick() {
    // The dialog is shown before the all-free flag is stored.
    showDialog()
    userRepository.setHairFiltersAllFree(true)
}
