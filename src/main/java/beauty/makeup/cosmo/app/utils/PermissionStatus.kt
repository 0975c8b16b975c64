package beauty.makeup.cosmo.app.utils

/**
 * Represents the states a permission can be in.
 */
enum class PermissionStatus {
    /**
     * There is no separate value for a permission not yet asked for.
     */
    REQUESTED,
    DECLINED,
    ALLOWED
}
