package beauty.makeup.cosmo.app.ui.rewarded

/**
 * What the rewarded-ad offer asks its activity to do: go on to sharing the photo once the reward
 * is earned, or close.
 */
sealed class RewardedEvent {
    data class Share(
        val originalPath: String,
        val filteredPath: String,
        val photoFromCam: Boolean,
    ) : RewardedEvent()

    object Close : RewardedEvent()
}
