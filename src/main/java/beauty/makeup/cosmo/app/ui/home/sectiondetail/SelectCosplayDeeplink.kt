/*
 * Stores a picked cosplay deeplink as shared data with no model id or gender, then hands it to the
 * AI profile check.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import cosplay.CosplayShareViewModel

class SelectCosplayDeeplink(
    private val cosplayShareViewModel: CosplayShareViewModel,
    private val viewModel: SectionDetailViewModel,
) : Function1<Deeplink, Unit> {
    override fun invoke(deeplink: Deeplink) {
        cosplayShareViewModel.setSharedData(SharedData(deeplink, null, null))
        viewModel.checkAiProfileAndNavigate(deeplink)
    }
}
