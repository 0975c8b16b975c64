/*
 * Receives full-screen events from the loaded ad, which RewardedLoadCallback attached. Each event
 * is passed on to the manager's optional caller callback. Session timing and error reporting are
 * updated as events arrive. Dismissal closes the cycle by returning the manager to Idle and
 * starting the next load.
 */
package app.rewardedads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.AdSessionState
import app.log.ErrorReporterHolder

class RewardedFullScreenCallback(private val adManager: RewardedAdManager) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        adManager.fullScreenCallback?.onAdDismissedFullScreenContent()
        // Clearing the callback after forwarding makes it fire once per show, so a dismissal is
        // not sent to a stale listener.
        adManager.fullScreenCallback = null

        println("AdManager - AdRewarded : onAdDismissedFullScreenContent")
        // lastAdTime is stamped both on show and on dismissal, so it ends at the dismissal time.
        AdSessionState.lastAdTime = System.currentTimeMillis()

        // Load the next ad once the current one is dismissed
        adManager.state = RewardedAdState.IdleState
        // loadAd only proceeds from IdleState or FailedState, so the reset above is what lets this
        // reload through.
        adManager.loadAd(adManager.appContext)
    }

    /**
     * This path leaves adManager.state unchanged and starts no new load.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        adManager.fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
        adManager.fullScreenCallback = null

        val throwable = Throwable("AdManager - AdRewarded : ${adError.message}")
        // The log line only warns. When no reporter is set, the safe call below does nothing, so
        // the error is not reported.
        if (ErrorReporterHolder.errorReporter == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporterHolder.errorReporter?.reportError(throwable)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // Impressions are forwarded without clearing the callback, because dismissal or failure
        // still follows.
        adManager.fullScreenCallback?.onAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        adManager.fullScreenCallback?.onAdShowedFullScreenContent()
        println("AdManager - AdRewarded : onAdShowedFullScreenContent")
        AdSessionState.lastAdTime = System.currentTimeMillis()
    }

}
