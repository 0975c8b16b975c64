/*
 * Wraps a single URL string as a network request.
 */
package app.network

class UrlRequest(val url: String)
