package app.share

/**
 * The video share screen's save progress: idle, saving, then saved.
 */
sealed class SaveState {
    object SaveStateIdle : SaveState()
    object SaveStateSaving : SaveState()
    object SaveStateSaved : SaveState()
}
