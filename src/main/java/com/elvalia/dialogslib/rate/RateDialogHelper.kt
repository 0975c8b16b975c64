package com.elvalia.dialogslib.rate

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * The rate dialog shown after a save: it is offered until the user has given a rating once.
 */
object RateDialogHelper {
    private const val PREFS_NAME = "dialogslib_rate"
    private const val KEY_RATED = "rated"

    fun isEligibleForRateDialog(context: Context): Boolean =
        !context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_RATED, false)

    fun showRateDialog(context: Context, fragmentManager: FragmentManager, onDismiss: () -> Unit) {
        val dialog = RateDialogFragment()
        dialog.onDismiss = onDismiss
        dialog.show(fragmentManager, RateDialogFragment.TAG)
    }

    internal fun setRated(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply()
    }
}
