/*
 * Suspend helpers over OkHttp. `Call.await` enqueues a call asynchronously and suspends until
 * `AwaitCallback` resumes the continuation. `get`, `post` and `put` build a request for a URL and
 * await it.
 */
package beauty.makeup.cosmo.app.utils

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = AwaitCallback(this, continuation)

        enqueue(callback)

        
        // The same `AwaitCallback` object is registered as the cancellation handler, so cancelling
        // the coroutine reaches it after the call is enqueued.
        continuation.invokeOnCancellation(callback)
    }
}

suspend fun OkHttpClient.get(
    url: String,
    builder: Request.Builder.() -> Unit = {}
): Response {
    // The `builder` lambda runs after the URL is set, so it can add headers or override the URL
    // before `build`.
    val request = Request.Builder().url(url).apply(builder).build()
    // The returned Response is not closed here, so the caller owns its body.
    return newCall(request).await()
}

suspend fun OkHttpClient.post(url: String, body: RequestBody): Response {
    return newCall(Request.Builder().url(url).post(body).build()).await()
}

suspend fun OkHttpClient.put(url: String, body: RequestBody): Response {
    return newCall(Request.Builder().url(url).put(body).build()).await()
}
