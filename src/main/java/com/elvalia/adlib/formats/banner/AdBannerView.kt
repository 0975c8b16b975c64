/*
 * A FrameLayout that, when the controller's banner mode is not OFF and ads are not disabled for
 * the app, shows an adaptive anchored AdMob banner. Construction registers an
 * AdBannerLayoutListener to fix the height on first layout, then loadBannerAd builds a fresh
 * AdView whose listener makes this view visible on load and whose paid-event callback logs
 * revenue. A coroutine collects the pro-status flow, and a true value tears down the AdView,
 * empties and hides the container, and unregisters the layout listener. That coroutine is
 * cancelled on detach and restarted on reattach while observation is still wanted.
 */
package com.elvalia.adlib.formats.banner

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdAvailability
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.AdRevenueLogger
import com.elvalia.adlib.R
import com.elvalia.adlib.getAdapterShortName
import com.elvalia.adlib.model.AdBannerMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adremoval.AdRemovalChecker
import viewutils.hide

class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The AdView and the revenue logger get the application context, not the view's own context.
     */
    internal val appContext: Context = context.applicationContext
    private val handler = Handler()
    private var job: Job? = null
    /**
     * True only while pro-status should be watched, so onAttachedToWindow knows whether to restart
     * the collector.
     */
    private var observesAdRemoval = false

    private var adView: AdView? = null
    internal var layoutListener: AdBannerLayoutListener? = null
    /**
     * Assigned only in the enabled branch of init, the only branch that registers the layout
     * listener or calls loadBannerAd, so both can read it.
     */
    internal lateinit var adSize: AdSize

    //region Empty ad listener

    private val emptyAdListener by lazy {
        object : AdListener() {}
    }

    private val emptyPaidEventListener by lazy {
        OnPaidEventListener {
            // do nothing
        }
    }

    //endregion

    //region Main ad listener - Paid event listener

    private val adListener by lazy {
        object : AdListener() {
            override fun onAdLoaded() {
                Log.e("AdManager - AdBannerView", "onAdLoaded")
                this@AdBannerView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("AdManager - AdBannerView", "onAdFailedToLoad $error")
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }
        }
    }

    private val paidEventListener by lazy {
        // Reads the adView field at callback time, so nothing is logged once destroyAdView has
        // cleared it.
        OnPaidEventListener { adValue ->
            adView?.let {
                AdRevenueLogger.logPaidAdImpression(
                    appContext,
                    "banner",
                    it.adUnitId,
                    it.responseInfo.getAdapterShortName(),
                    adValue
                )
            }
        }
    }

    //endregion

    init {

        // Throws before inflating anything if AdManager has no controller yet.
        val adController = AdManager.adController ?: throw IllegalStateException(
            "Did you forgot to add AdManager.initialize() in your Application onCreate()."
        )

        // get banner mode
        val bannerMode = adController.bannerMode

        // inflate
        View.inflate(context, R.layout.adlib_layout_ad_banner, this)

        // should show banner?
        if (bannerMode != AdBannerMode.OFF) {

            // ads may be disabled for this app context
            if (!AdAvailability.isAdsDisabled(appContext)) {

                // create banner layout listener.
                layoutListener = AdBannerLayoutListener(
                    this
                )

                // observe ad removal for pro users
                // finish. we don't show any ad for pro users.
                observesAdRemoval = true
                startObservingAdRemoval()

                // Full-screen width converted to dp, for example 1080 px at density 2.75 gives 392
                // dp, with the fraction dropped.
                val widthPixels = Resources.getSystem().displayMetrics.widthPixels.toFloat()

                val density = Resources.getSystem().displayMetrics.density

                // get adaptive ad size
                adSize = AdSize
                    .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        appContext, (widthPixels / density).toInt()
                    )

                // Registered here so the height is set on the first layout pass.
                layoutListener?.let {
                    viewTreeObserver?.addOnGlobalLayoutListener(it)
                }

                loadBannerAd()
            }
        }
    }

    private fun startObservingAdRemoval() {
        job?.cancel()
        // A fresh scope with its own SupervisorJob on IO, tied to nothing else, so only
        // cancellation of job stops it.
        job = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            .launch {
                AdRemovalChecker.getInstance(appContext).isAppProAsFlow()
                    .collectLatest { isAppPro ->
                        if (isAppPro == true) {
                            // View and AdView calls below must run on the main thread.
                            withContext(Dispatchers.Main) {
                                handler.removeCallbacksAndMessages(null)
                                observesAdRemoval = false
                                // Cancels this collector, so no later flow values are handled; job
                                // is not nulled here.
                                job?.cancel()

                                destroyAdView()
                                removeAllViews()
                                hide()

                                // Skipped once the layout listener has already run and cleared the
                                // field.
                                layoutListener?.let {
                                    viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
                                }
                            }
                        }
                    }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // job is null only after a detach, since detach clears it.
        if (observesAdRemoval && job == null) {
            startObservingAdRemoval()
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }

    private fun destroyAdView() {
        adView?.removeAllViews()
        // Swapping in no-op listeners keeps late callbacks from the old AdView off this view and
        // off revenue logging.
        adView?.adListener = emptyAdListener
        adView?.onPaidEventListener = emptyPaidEventListener
        adView?.destroy()
        adView = null
    }

    private fun loadBannerAd() {

        destroyAdView()

        val adId = appContext.getString(R.string.bidding_banner)
        // With an empty ad unit id no AdView is created and nothing loads.
        if (adId.isEmpty()) return

        val localAdView = AdView(appContext)
        // Children of the ad cannot take focus.
        localAdView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        localAdView.adSize = adSize
        localAdView.adListener = adListener
        localAdView.onPaidEventListener = paidEventListener
        localAdView.adUnitId = adId
        adView = localAdView

        // This also removes the inflated adlib_layout_ad_banner children, leaving the AdView as
        // the only child.
        removeAllViews() // In case there is an older ad view in this ad container
        addView(localAdView)

        localAdView.loadAd(
            AdRequest.Builder().build()
        )
    }
}
