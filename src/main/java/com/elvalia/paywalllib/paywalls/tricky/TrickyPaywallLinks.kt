package com.elvalia.paywalllib.paywalls.tricky

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.res2.StringIds
import com.elvalia.paywalllib.R

/** The pages the tricky paywall links to, as string resources holding their addresses. */
internal object Constants {
    val PRIVACY_LINK = StringIds.commonlib_privacy_policy_link
    val TERMS_CONDITIONS_LINK = StringIds.commonlib_terms_of_use_link
    val PLAY_STORE_LINK = R.string.paywalllib_play_store_link
}

/** Opens the page whose address the string resource [link] holds in the browser. */
internal fun Fragment.openLink(link: Int) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))))
}
