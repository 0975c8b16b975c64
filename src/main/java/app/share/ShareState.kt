/*
 * Share states: two objects with no payload, or ready with a file path.
 */
package app.share

sealed class ShareState {
    object InactiveState : ShareState()
    object EmptyState : ShareState()
    data class ReadyToShare(val filePath : String) : ShareState()
}
