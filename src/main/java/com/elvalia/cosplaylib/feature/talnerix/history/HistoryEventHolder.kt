/*
 * Holds a single AppAnalytics instance as eventProvider.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import app.tracking.AppAnalytics

class HistoryEventHolder(
    val eventProvider: AppAnalytics
)
