/*
 * Holds a nullable string state flow and builds a face-analysis tracker on the shared analytics
 * instance. If no analytics instance exists yet, it creates one from the application context.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.MutableStateFlow
import app.analytics.face.FaceAnalysisTracker
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel

class SelectGenderViewModel (appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    val state: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
    }

    /**
     * The init block above runs first because it comes earlier in declaration order, so the
     * instance is set before this non-null assertion.
     */
    private val repository = FaceAnalysisTracker(AppAnalytics.instance!!)
}
