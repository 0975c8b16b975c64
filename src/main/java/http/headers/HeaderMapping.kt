/*
 * Converts Apollo HTTP headers into an OkHttp Headers object.
 */
package http.headers

import com.apollographql.apollo3.api.http.HttpHeader
import okhttp3.Headers

fun List<HttpHeader>.toHeaders(): Headers {
    val headersBuilder = Headers.Builder()
    // The builder's add appends rather than replaces, so repeated header names and their order
    // survive.
    forEach { (name, value) ->
        headersBuilder.add(name, value)
    }
    return headersBuilder.build()
}
