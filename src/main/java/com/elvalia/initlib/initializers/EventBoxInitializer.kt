/*
 * Holds an application and builds its EventBox providers lazily, on first read.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import com.elvalia.initlib.initializers.optional.eventbox.EventBoxAppsFlyerTrackerProvider

class EventBoxInitializer(val application: Application) {
    val appsFlyerTrackerProvider by lazy { EventBoxAppsFlyerTrackerProvider(application.applicationContext) }

    /**
     * The provider object itself serves as the lazy initializer.
     */
    val ltvInfoProvider by lazy(EventBoxLtvInfoProvider(this))
}
