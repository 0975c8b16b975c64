/*
 * Models the ad lifecycle: Idle, then Loading, then Loaded or FailedState. Only Loaded holds an
 * ad, and AdHolderState lets readers reach it without naming the subtype.
 */
package app.rewardedads

import com.google.android.gms.ads.rewarded.RewardedAd

sealed class RewardedAdState {
    object IdleState : RewardedAdState()
    object FailedState : RewardedAdState()
    object LoadingState : RewardedAdState()
    sealed class AdHolderState(open val rewardedAd: RewardedAd) : RewardedAdState()
    data class Loaded(override val rewardedAd: RewardedAd) : AdHolderState(rewardedAd)
}
