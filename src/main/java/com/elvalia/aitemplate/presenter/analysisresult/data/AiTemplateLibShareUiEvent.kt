/*
 * UI events that turn into user-facing text; each resolves its string through the application
 * context.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import android.content.Context
import androidx.annotation.StringRes
import app.resids.SavedImageDirectory

interface AiTemplateLibShareUiEvent {

    fun provideText(context: Context): String

    /**
     * The message is a string resource id, and it defaults to a generic error text.
     */
    class Failure(@StringRes val message: Int = SavedImageDirectory.aitemplatelib_something_went_wrong_exp) : AiTemplateLibShareUiEvent {
        override fun provideText(context: Context): String {
            return context.applicationContext.getString(
                message
            )
        }
    }

    class AppNotInstalledFailure(
        private val superAppShareExternalApp: AiTemplateLibShareExternalApp
    ) : AiTemplateLibShareUiEvent {
        override fun provideText(context: Context): String {
            val applicationContext = context.applicationContext
            // Fills the not-installed template with the target's label, which is resolved first
            // from its own string resource.
            return applicationContext.getString(
                SavedImageDirectory.aitemplatelib_share_app_not_installed,
                applicationContext.getString(superAppShareExternalApp.name)
            )
        }
    }
}
