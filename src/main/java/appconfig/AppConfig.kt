package appconfig

/**
 * The app's configuration for the init libraries; LyrebirdLibsInitializer stores one in
 * [AppConfigHolder] before the libraries start.
 */
class AppConfig
