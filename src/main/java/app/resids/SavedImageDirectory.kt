package app.resids

import beauty.makeup.cosmo.app.R

/**
 * String resource ids of the image analysis templates, read as SavedImageDirectory.name:
 * the folder name of saved face crops, the app name, the share targets and the share errors.
 */
object SavedImageDirectory {
    val directory = R.string.directory
    val app_name = R.string.app_name
    val instagram = R.string.instagram
    val whatsapp = R.string.whatsapp
    val facebook = R.string.facebook
    val imagesharelib_others = R.string.imagesharelib_others
    val aitemplatelib_share_app_not_installed = R.string.aitemplatelib_share_app_not_installed
    val aitemplatelib_something_went_wrong_exp = R.string.aitemplatelib_something_went_wrong_exp
}
