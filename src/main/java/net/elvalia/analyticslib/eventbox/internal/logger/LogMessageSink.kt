/*
 * Takes log text and errors as lambdas rather than as built strings.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

interface LogMessageSink {
    fun log(message: () -> String)

    fun error(throwable: Throwable?, message: () -> String)
}
