/*
 * Wraps the analytics provider that the video share view model exposes.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import app.tracking.AppAnalytics

class VideoShareAnalytics(val eventProvider: AppAnalytics)
