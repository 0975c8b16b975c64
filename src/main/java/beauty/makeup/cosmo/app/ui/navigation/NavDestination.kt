package beauty.makeup.cosmo.app.ui.navigation

/**
 * A screen's route pattern, e.g. "course/{courseId}?tab={tab}"; buildRoute fills it.
 */
interface NavDestination {
    operator fun invoke(): String
}
