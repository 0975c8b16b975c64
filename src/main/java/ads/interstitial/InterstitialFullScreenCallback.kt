/*
 * Reacts to full-screen events of the loaded ad, passing each one to the manager's external
 * callback first. Dismissal stamps the session's last ad time, returns to idle and at once starts
 * the next load. A failure to show turns Showing into FailedToShowed and reports the error.
 */
package ads.interstitial

import android.util.Log
import app.log.ErrorReporterHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.AdSessionState

class InterstitialFullScreenCallback(val manager: InterstitialAdManager) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        manager.externalFullScreenCallback?.onAdDismissedFullScreenContent()

        System.out.println("AdManager - AdInterstitial : onAdDismissedFullScreenContent")
        AdSessionState.lastAdTime = System.currentTimeMillis()
        // IdleState must be set before loadAd, because loadAd refuses to load from any state that
        // holds an ad.
        manager.state = InterstitialAdState.IdleState
        manager.loadAd(manager.context)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        manager.externalFullScreenCallback?.onAdFailedToShowFullScreenContent(adError)

        (manager.state as? InterstitialAdState.Showing)?.let {
            manager.state = InterstitialAdState.FailedToShowed(it.interstitialAd)
        }

        val throwable = Throwable("AdManager - AdInterstitial : ${adError.message}")
        // With no reporter listener registered, only this log line is written and the error goes
        // unreported.
        if (ErrorReporterHolder.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporterHolder.listener?.reportError(throwable)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        manager.externalFullScreenCallback?.onAdShowedFullScreenContent()
        System.out.println("AdManager - AdInterstitial : onAdShowedFullScreenContent")
        // lastAdTime is set both when the ad appears and when it is dismissed.
        AdSessionState.lastAdTime = System.currentTimeMillis()
    }
}
