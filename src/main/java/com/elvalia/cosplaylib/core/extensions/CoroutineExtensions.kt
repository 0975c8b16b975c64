/*
 * Runs action at once, then again after each repeatMillis pause, until the returned Deferred or
 * its scope is cancelled; the action's own run time adds to each period.
 */
package com.elvalia.cosplaylib.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

fun CoroutineScope.launchPeriodicAsync(
    action: () -> Unit,
    repeatMillis: Long
) = async {
    while (isActive) {
        action()
        delay(repeatMillis)
    }
}
