/*
 * Adapts the callback-based install referrer connection into a suspend call that returns the setup
 * response code. The listener is registered on the main dispatcher, and cancelling the caller ends
 * the connection.
 */
package beauty.makeup.cosmo.app.utils

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun InstallReferrerClient.startConnection(): Int =
    withContext(Dispatchers.Main) {
        // Prevents a second resume, so whichever callback fires first decides the result and later
        // callbacks are ignored.
        var disconnectCalled = false
        suspendCancellableCoroutine { continuation ->
            startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) {
                        if (!disconnectCalled) {
                            disconnectCalled = true
                            // A disconnect before setup finishes reaches the caller as an
                            // `IllegalStateException`.
                            continuation.resumeWithException(IllegalStateException("Google Service Disconnected"))
                        }
                    }
                }

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (continuation.isActive) {
                        if (!disconnectCalled) {
                            disconnectCalled = true
                            // A non-OK response code is returned as a value rather than thrown, so
                            // callers must check it.
                            continuation.resume(responseCode)
                        }
                    }
                }
            })
            // If the waiting coroutine is cancelled, the client's connection is ended.
            continuation.invokeOnCancellation {
                endConnection()
            }
        }
    }
