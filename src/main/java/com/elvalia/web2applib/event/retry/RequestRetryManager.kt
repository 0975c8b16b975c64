/*
 * Counts failed request attempts and signals retries by toggling a boolean flow whose collector
 * resets status to Idle. Each failure sets status to Failed and, below seven failures, toggles at
 * once. At seven, the count is clamped and Failed is kept until a lifecycle callback restarts the
 * cycle with count 1.
 */
package com.elvalia.web2applib.event.retry

import androidx.lifecycle.ProcessLifecycleOwner
import com.elvalia.web2applib.event.RequestStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleObserver

internal class RequestRetryManager(ioThread: CoroutineScope) {

    var retryCount = 0

    private val retryTrigger = MutableStateFlow(false)
    val status = MutableStateFlow<RequestStatus>(RequestStatus.Idle)
    val statusFlow = status.asStateFlow()

    init {
        // Restarts the retry cycle once the limit was reached and the last request failed.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver {
            if (retryCount >= 7 && status.value == RequestStatus.Failed) {
                retryCount = 1
                // Toggling instead of assigning true gives a new value every time, because a
                // StateFlow ignores a value equal to its current one.
                retryTrigger.value = !retryTrigger.value
            }
        })

        ioThread.launch {
            // The collector also gets the initial false, so status is set to Idle once at startup.
            retryTrigger.collectLatest {
                status.value = RequestStatus.Idle
            }
        }
    }

    internal fun onRequestFailed() {
        retryCount++
        status.value = RequestStatus.Failed
        // Example: the sixth failure gives count 6 and a toggle; the seventh gives 7, no toggle,
        // and status stays Failed.
        if (retryCount >= 7) {
            retryCount = 7
        } else {
            retryTrigger.value = !retryTrigger.value
        }

    }
}
