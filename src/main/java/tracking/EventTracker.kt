package tracking

import app.install.InstallAgeTracker

/**
 * Holds the install-age tracker that the result checks consult for each pending creation.
 */
class EventTracker(val eventProvider: InstallAgeTracker)
