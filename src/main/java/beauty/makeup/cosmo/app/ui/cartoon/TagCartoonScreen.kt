/*
 * Records the cartoon edit screen name through the analytics helper when invoked.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.utils.AnalyticsHelper

internal suspend fun tagCartoonScreen() {
    AnalyticsHelper.tagScreenName("CartoonEditVC")
}
