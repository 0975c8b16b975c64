package core.prefs

/** The core shared preferences under the name the notification classes use. */
typealias PrefsStore = cosplay.core.prefs.CosplayPrefs
