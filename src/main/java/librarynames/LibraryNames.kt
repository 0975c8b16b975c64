/*
 * Holds one array of class names per in-house library. Every array shown has a single entry, so
 * each library is known by one class.
 */
package librarynames

/** The classes each in-house library needs on the class path, by fully qualified name. */
object LibraryNames {
    val CORE = arrayOf("com.elvalia.initlib.initializers.LibraryInitializer")
    val ERROR_REPORTER = arrayOf("app.log.ErrorReporterHolder")
    val CRASHLYTICS = arrayOf("com.google.firebase.crashlytics.FirebaseCrashlytics")
    val EVENT_BOX = arrayOf("net.elvalia.analyticslib.eventbox.EventBox")
    val PAY_BOX_LIBRARY = arrayOf("com.elvalia.payboxlib.PayBoxInstance")
    val REMOTE_CONFIG = arrayOf("com.elvalia.remoteconfiglib.RemoteConfigHolder")
    val ADLIB = arrayOf("com.elvalia.adlib.AdController")
    /**
     * ADLIB and AD_LIB_MOP name different classes of the same package, as do ACQUISITION and
     * ACQUISITION_LIB, so the two constants in each pair are not interchangeable.
     */
    val AD_LIB_MOP = arrayOf("com.elvalia.adlib.AdControllerHolder")
    val ACQUISITION = arrayOf("com.elvalia.acquisitionlib.AcquisitionHolder")
    val ACQUISITION_LIB = arrayOf("com.elvalia.acquisitionlib.AcquisitionImpl")
    val APP_CHECK = arrayOf("com.elvalia.appchecklib.AppCheckHolder")
}
