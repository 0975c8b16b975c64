/*
 * Describes the navigation action to the skin-selection screen. Each read of arguments builds a
 * new Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.ViewIds

data class ActionSelectgenderToSelectSkin(
    val genderType: String?,
    val path: String,
    val collection: String?,
    val usageState: String?
): NavDirections {

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("genderType", genderType)
            putString("path", path)
            putString("collection", collection)
            // The usage state goes under "usage_state", not under the property name.
            putString("usage_state", usageState)
        }

    override val actionId: Int = ViewIds.action_selectgender_to_select_skin
}
