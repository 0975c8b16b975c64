/*
 * Lists share targets, each giving a string resource for its label, an optional Android package
 * name and a short event tag.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import androidx.annotation.StringRes
import app.resids.SavedImageDirectory

sealed interface AiTemplateLibShareExternalApp {

    @get:StringRes
    val name: Int
    /**
     * Defaults to null; Other is the only object that keeps this default, so users of this value
     * must handle a missing package.
     */
    val packageName: String? get() = null
    /**
     * A short tag for each target, such as fb for Facebook.
     */
    val eventName: String

    object Instagram : AiTemplateLibShareExternalApp {
        override val name: Int = SavedImageDirectory.instagram
        override val packageName: String = "com.instagram.android"
        override val eventName: String = "insta"
    }

    object WhatsAppSuperAppShare : AiTemplateLibShareExternalApp {
        override val name: Int = SavedImageDirectory.whatsapp
        override val packageName: String = "com.whatsapp"
        override val eventName: String = "wp"
    }

    object Facebook : AiTemplateLibShareExternalApp {
        override val name: Int = SavedImageDirectory.facebook
        override val packageName: String = "com.facebook.katana"
        override val eventName: String = "fb"
    }

    object Other : AiTemplateLibShareExternalApp {
        override val name: Int = SavedImageDirectory.imagesharelib_others
        override val eventName: String = "other"
    }

}
