/*
 * Runnable that loadAd posts to the main looper; it starts the load and sends the result to the
 * manager's loadCallback.
 */
package app.rewardedads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedLoadTask(
    private val context: Context,
    private val adUnitId: String,
    private val adRequest: AdRequest,
    private val adManager: RewardedAdManager
) : Runnable {

    override fun run() {
            RewardedAd.load(context, adUnitId, adRequest, adManager.loadCallback)
    }

}
