package admodes

import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/** The mode each ad format starts in until the app or the remote config changes it. */
object DefaultAdModes {
    val appOpenMode = AdAppOpenMode.NORMAL
    val interstitialMode = AdInterstitialMode.ON
    val rewardedInterstitialMode = AdRewardedInterstitialMode.NORMAL
    val nativeMode = AdNativeMode.ON
    val bannerMode = AdBannerMode.ON
}
