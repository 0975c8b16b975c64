/*
 * Reports the FacePhotoEditVC screen name to analytics through AnalyticsHelper.tagScreenName.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.utils.AnalyticsHelper

internal fun tagFacePhotoEditScreen() {
    AnalyticsHelper.tagScreenName("FacePhotoEditVC")
}
