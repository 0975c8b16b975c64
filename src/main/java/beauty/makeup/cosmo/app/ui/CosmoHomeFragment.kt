/*
 * Hosts the Compose app inside a Fragment. Hilt injects analytics, session tracking and the ad
 * manager. onCreate asks for ad consent on first creation. onCreateView returns a ComposeView
 * whose content exposes the three injected objects to CosmoApp as composition locals. The Hilt
 * base class injects them before onCreateView reads the lateinit fields.
 */
package beauty.makeup.cosmo.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import beauty.makeup.cosmo.app.ads.CosmoAdManager
import beauty.makeup.cosmo.app.ads.LocalAdManager
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.user.LocalSessionTracker
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.utils.ad.AdsConsentHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CosmoHomeFragment : Hilt_CosmoHomeFragment() {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sessionTracker: SessionTracker

    @Inject
    lateinit var cosmoAdManager: CosmoAdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh creation rather than a restore after rotation or process
        // death, so consent is not asked again on recreation.
        if (savedInstanceState == null) {
            lifecycleScope.launch { AdsConsentHelper.showConsent(requireActivity()) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, so the composition is rebuilt
            // whenever the view is recreated.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                CompositionLocalProvider(
                    LocalAnalytics provides analytics,
                    LocalSessionTracker provides sessionTracker,
                    LocalAdManager provides cosmoAdManager,
                ) {
                    CosmoApp()
                }
            }
        }
    }
}
