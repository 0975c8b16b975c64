package app.error

/**
 * An error that an editor screen holds in its state and shows to the user (MessageException
 * carries its text).
 */
abstract class AppException
