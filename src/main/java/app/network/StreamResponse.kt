/*
 * Pairs a response body stream with its content length and ETag.
 */
package app.network

import java.io.InputStream

class StreamResponse(
    request: UrlRequest,
    val inputStream: InputStream,
    val contentLength: Long,
    val etag: String
)
