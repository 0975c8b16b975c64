/*
 * Wraps one log text string in a data class with value equality.
 */
package app.log

data class LogMessage(val message : String)
