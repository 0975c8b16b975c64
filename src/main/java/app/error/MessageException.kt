/*
 * Application exception carrying message text, defaulting to "Unknown Error".
 */
package app.error

class MessageException(val text: String = "Unknown Error") : AppException()
