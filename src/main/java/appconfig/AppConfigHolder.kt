package appconfig

/**
 * Holds the [AppConfig] set at start; null until LyrebirdLibsInitializer runs.
 */
object AppConfigHolder {
    var appConfig: AppConfig? = null
}
