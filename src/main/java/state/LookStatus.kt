package state

/**
 * The status of the look applied in the makeup camera; a warning status lets the camera show its
 * look warning.
 */
sealed interface LookStatus

object WarningLookStatus : LookStatus
