package app.error

/**
 * An error a screen shows to the user; each kind carries what its dialog needs.
 */
abstract class AppException
