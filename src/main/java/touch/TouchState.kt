package touch

/**
 * Whether a crop view takes touch input: Default until its first frame has settled, then
 * IdleState.
 */
sealed class TouchState {
    object Default : TouchState()
    object IdleState : TouchState()
}
